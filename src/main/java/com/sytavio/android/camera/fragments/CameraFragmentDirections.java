/*
 * Builds the navigation actions that leave the camera screen. actionCameraToPermissions returns an
 * action with no arguments. actionCameraToPreview wraps a required filePath in an
 * ActionCameraToPreview, whose getArguments copies the path into a Bundle under the key "filePath"
 * for the destination to read back. Equality and hashing cover both the path and the action id, so
 * two actions built with the same path compare equal.
 */
package com.sytavio.android.camera.fragments;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sytavio.android.camera.R;

import java.util.HashMap;

public class CameraFragmentDirections {
  public static NavDirections actionCameraToPermissions() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_permissions);
  }

  public static ActionCameraToPreview actionCameraToPreview(String filePath) {
    return new ActionCameraToPreview(filePath);
  }

  public static class ActionCameraToPreview implements NavDirections {
    /**
     * Keyed by argument name. The private constructor is the only writer, so every instance holds
     * "filePath" from the moment it is built.
     */
    private final HashMap arguments = new HashMap();

    private ActionCameraToPreview(String filePath) {
      // Rejecting null here means getArguments and getFilePath never see a null path.
      if (filePath == null) {
        throw new IllegalArgumentException("Argument \"filePath\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("filePath", filePath);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key check would leave the Bundle empty if the path were absent, but the constructor
      // always stores it.
      if (arguments.containsKey("filePath")) {
        String filePath = (String) arguments.get("filePath");
        __result.putString("filePath", filePath);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_camera_to_preview;
    }

    @SuppressWarnings("unchecked")
    public String getFilePath() {
      return (String) arguments.get("filePath");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionCameraToPreview that = (ActionCameraToPreview) object;
      if (arguments.containsKey("filePath") != that.arguments.containsKey("filePath")) {
        return false;
      }
      if (getFilePath() != null ? !getFilePath().equals(that.getFilePath()) : that.getFilePath() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a path whose hash is h gives 31 * (31 + h) + actionId, with int overflow wrapping
      // silently.
      result = 31 * result + (getFilePath() != null ? getFilePath().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionCameraToPreview(actionId=" + getActionId() + "){"
          + "filePath=" + getFilePath()
          + "}";
    }
  }
}
