/*
 * Holds a list of PointSchemeBean records, each made of three int ids and one string, with plain
 * accessors and no parcelling or validation.
 */
package com.evvenix.dota2.bean;

import java.util.ArrayList;

public class PointSchemeListBean {

	/**
	 * Null until setData runs. The getter hands out this same list, so changes made by one caller
	 * are seen by every holder of this bean.
	 */
	private ArrayList<PointSchemeBean> data;

	public ArrayList<PointSchemeBean> getData() {
		return data;
	}

	public void setData(ArrayList<PointSchemeBean> data) {
		this.data = data;
	}

	public static class PointSchemeBean {
		private int id;
		private int point_scheme_id;
		private int skill_id;
		private String icon_ossdata;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public int getPoint_scheme_id() {
			return point_scheme_id;
		}

		public void setPoint_scheme_id(int point_scheme_id) {
			this.point_scheme_id = point_scheme_id;
		}

		public int getSkill_id() {
			return skill_id;
		}

		public void setSkill_id(int skill_id) {
			this.skill_id = skill_id;
		}

		public String getIcon_ossdata() {
			return icon_ossdata;
		}

		public void setIcon_ossdata(String icon_ossdata) {
			this.icon_ossdata = icon_ossdata;
		}

	}
}
