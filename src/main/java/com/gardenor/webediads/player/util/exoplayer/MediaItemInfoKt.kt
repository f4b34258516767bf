package com.gardenor.webediads.player.util.exoplayer
