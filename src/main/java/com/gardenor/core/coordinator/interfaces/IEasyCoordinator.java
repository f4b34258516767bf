/*
 * Supplies toolbar params and a layout id, where zero means default.
 */
package com.gardenor.core.coordinator.interfaces;

import com.gardenor.core.coordinator.models.EasyToolbarParams;

public interface IEasyCoordinator {

	EasyToolbarParams createToolbarParams();

	int getLayoutId();

}
