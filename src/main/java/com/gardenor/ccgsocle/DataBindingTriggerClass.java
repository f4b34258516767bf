package com.gardenor.ccgsocle;

/**
 * This class is empty on purpose. It is the trigger for DataBinding.
 */
public class DataBindingTriggerClass {

}
