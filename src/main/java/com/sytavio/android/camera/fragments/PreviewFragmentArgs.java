/*
 * Reads the preview screen's argument back out of a navigation Bundle. fromBundle is the only way
 * to get an instance. It throws IllegalArgumentException when "filePath" is absent or null. That
 * is the same key CameraFragmentDirections.ActionCameraToPreview writes, so a Bundle from that
 * action passes. Equality and hashing depend on the path alone.
 */
package com.sytavio.android.camera.fragments;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PreviewFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PreviewFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static PreviewFragmentArgs fromBundle(Bundle bundle) {
    PreviewFragmentArgs __result = new PreviewFragmentArgs();
    // Sets the loader that the Bundle uses for any parcelled contents before the key is read.
    bundle.setClassLoader(PreviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("filePath")) {
      String filePath;
      filePath = bundle.getString("filePath");
      // A key that is present but mapped to null is rejected just like a missing key.
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("filePath", filePath);
    } else {
      // There is no default to fall back on, so a Bundle without "filePath" cannot produce an
      // instance.
      throw new IllegalArgumentException("Required argument \"filePath\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getFilePath() {
    return (String) arguments.get("filePath");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PreviewFragmentArgs that = (PreviewFragmentArgs) object;
    if (arguments.containsKey("filePath") != that.arguments.containsKey("filePath")) {
      return false;
    }
    if (getFilePath() != null ? !getFilePath().equals(that.getFilePath()) : that.getFilePath() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With one field the result is 31 plus the path's hash. For a path hashing to 10, that gives
    // 41.
    result = 31 * result + (getFilePath() != null ? getFilePath().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PreviewFragmentArgs{"
        + "filePath=" + getFilePath()
        + "}";
  }
}
