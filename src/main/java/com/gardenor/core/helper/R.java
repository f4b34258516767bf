package com.gardenor.core.helper;

public final class R {
    private R() {}
}
