package architectury_inject_globehud_common_51347163c47a4a2abcb9171633848027_f1d7ad0c62781b5ab0e0c6d372d9fb62e02ecfd53826a89fc897f78e04082996globehudcommon1211211devjar;

/**
 * Architectury platform hook. This build reports the Fabric target.
 */
public final class PlatformMethods {
    /**
     * Always returns the fixed "fabric" string.
     */
    public static String getCurrentTarget() {
        return "fabric";
    }
}
