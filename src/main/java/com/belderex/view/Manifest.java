package com.belderex.view;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Custom permission string scoped to this application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.belderex.view.permission.JPUSH_MESSAGE";
  }
}
