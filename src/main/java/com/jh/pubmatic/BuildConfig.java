package com.jh.pubmatic;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pixel.games.paint.by.number.art.maker";
  public static final String BUILD_TYPE = "release";
}
