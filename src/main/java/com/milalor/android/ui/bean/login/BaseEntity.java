/*
 * Exposes a success flag read from the success key; it starts as true, so a response without that
 * key counts as successful.
 */
package com.milalor.android.ui.bean.login;

import com.google.gson.annotations.SerializedName;

/**
 * 
 * @ClassName: BaseEntity
 * @Description: 基本实体,所有需要网络请求的实体具备的属性
 * 
 */
public class BaseEntity {

	@SerializedName("success")
	boolean success = true;

	public boolean isSuccess() {
		return success;
	}
}
