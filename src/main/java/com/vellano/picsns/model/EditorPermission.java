package com.vellano.picsns.model;

/**
 * The user's editor permission, read from "iseditor" (code 60). It starts at 0 and accepts any
 * int, including negatives.
 */
public final class EditorPermission {
	private int permission;

	public final int getPermission() {
		return permission;
	}

	public final void setPermission(final int permission) {
		this.permission = permission;
	}
}
