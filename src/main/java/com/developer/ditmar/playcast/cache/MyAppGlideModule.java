package com.developer.ditmar.playcast.cache;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide module of the application; uses Glide's default configuration.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {

}
