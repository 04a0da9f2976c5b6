/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: asked before each call on the
 * TakePhoto proxy; WAIT holds the call back.
 */
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

public interface InvokeListener {

    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
