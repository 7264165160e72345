// Stand-in for AutoConfig's ConfigData: the type every config class implements.
package me.shedaniel.autoconfig;

public interface ConfigData {
}
