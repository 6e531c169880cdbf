/*
 * Holds one channel entry with code, name, type, order, selection state and a flag string,
 * serializable through its fixed serialVersionUID. The shorter constructor delegates with order
 * and selection both 0, and every instance starts visible.
 */
package com.zennorix.health.model.news;

import java.io.Serializable;

/**
 * 栏目实体类，包含栏目名称及ID
 */

public class ChannelItem implements Serializable{


	private static final long serialVersionUID = -6465237897027410019L;

	/** 栏目对应ID **/
	public  String code;

	public String type;

	public  String name;
	/** 栏目在整体中的排序顺序  **/
	public  Integer orderId;

	/** 特关是否选中 **/
	public Integer selected;

	public String newFlag;

	private boolean visible = true;

	public ChannelItem() {
	}

	public ChannelItem(String code, String name, String type,
					   Integer orderId, Integer selected,String newFlag) {
		super();
		this.code = code;
		this.name = name;
		this.type = type;
		// orderId and selected are unboxed here, so passing null for either throws
		// NullPointerException.
		this.orderId = orderId.intValue();
		this.selected = selected.intValue();
		this.newFlag = newFlag;
	}

	public ChannelItem(String code, String name, String type,
					   String newFlag) {
		this(code, name, type, 0, 0,newFlag);
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	/**
	 * Unboxes orderId. After the no-argument constructor it is null until setOrderId is called,
	 * and reading it before then throws NullPointerException.
	 */
	public int getOrderId() {
		return orderId;
	}

	public Integer getSelected() {
		return selected;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(Integer selected) {
		this.selected = selected;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getNewFlag() {
		return newFlag;
	}


	public void setNewFlag(String newFlag) {
		this.newFlag = newFlag;
	}


	public boolean isVisible() {
		return visible;
	}

	/**
	 * Setter for the flag read by isVisible; new items start visible.
	 */
	public void setIsVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		return "ChannelItem [code=" + code + ", name=" + name + ", selected=" + selected + "]";
	}


}
