/*
 * Supplies the single navigation action from the permissions screen to the camera screen, carrying
 * only an action id and no arguments.
 */
package com.sytavio.android.camera.fragments;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.sytavio.android.camera.R;

public class PermissionsFragmentDirections {
  public static NavDirections actionPermissionsToCamera() {
    return new ActionOnlyNavDirections(R.id.action_permissions_to_camera);
  }
}
