/*
 * Stores a row in a String array that starts with 45 slots and only grows. setItem enlarges the
 * array to fit a larger index, and getItem returns null past the end. The numbered getters read
 * fixed slots 0 to 44, so they always stay in range. Only slot 2 has its own named setter; all
 * other slots are written through setItem.
 */
package com.iss.net6543.util;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One row of text columns, from the local database or a SOAP reply. getItem(i) and setItem(i, v)
 * count from 0, getItemN() from 1, so getItem(0) is getItem1(). Unset items are null.
 */
public class DBModel implements Serializable {

	/**
	 * Fixed, so a serialized row still reads back after a rebuild as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * All 45 slots start as null.
	 */
	private String[] items = new String[45];

	public void setItem(int index, String value) {
		// E.g. setItem(50, v) copies into a 51-slot array, whose new slots are null, and then
		// writes slot 50; a negative index throws ArrayIndexOutOfBoundsException.
		if (index >= items.length) {
			items = Arrays.copyOf(items, index + 1);
		}
		items[index] = value;
	}

	public String getItem(int index) {
		// Past the end this gives null rather than throwing; a negative index still throws.
		return index < items.length ? items[index] : null;
	}

	public void setItem3(String value) {
		// The same slot as setItem(2, value) and getItem3().
		items[2] = value;
	}

	public String getItem1() {
		return items[0];
	}

	public String getItem2() {
		return items[1];
	}

	public String getItem3() {
		return items[2];
	}

	public String getItem4() {
		return items[3];
	}

	public String getItem5() {
		return items[4];
	}

	public String getItem6() {
		return items[5];
	}

	public String getItem7() {
		return items[6];
	}

	public String getItem8() {
		return items[7];
	}

	public String getItem9() {
		return items[8];
	}

	public String getItem10() {
		return items[9];
	}

	public String getItem11() {
		return items[10];
	}

	public String getItem12() {
		return items[11];
	}

	public String getItem13() {
		return items[12];
	}

	public String getItem14() {
		return items[13];
	}

	public String getItem15() {
		return items[14];
	}

	public String getItem16() {
		return items[15];
	}

	public String getItem17() {
		return items[16];
	}

	public String getItem18() {
		return items[17];
	}

	public String getItem19() {
		return items[18];
	}

	public String getItem20() {
		return items[19];
	}

	public String getItem21() {
		return items[20];
	}

	public String getItem22() {
		return items[21];
	}

	public String getItem23() {
		return items[22];
	}

	public String getItem24() {
		return items[23];
	}

	public String getItem25() {
		return items[24];
	}

	public String getItem26() {
		return items[25];
	}

	public String getItem27() {
		return items[26];
	}

	public String getItem28() {
		return items[27];
	}

	public String getItem29() {
		return items[28];
	}

	public String getItem30() {
		return items[29];
	}

	public String getItem31() {
		return items[30];
	}

	public String getItem32() {
		return items[31];
	}

	public String getItem33() {
		return items[32];
	}

	public String getItem34() {
		return items[33];
	}

	public String getItem35() {
		return items[34];
	}

	public String getItem36() {
		return items[35];
	}

	public String getItem37() {
		return items[36];
	}

	public String getItem38() {
		return items[37];
	}

	public String getItem39() {
		return items[38];
	}

	public String getItem40() {
		return items[39];
	}

	public String getItem41() {
		return items[40];
	}

	public String getItem42() {
		return items[41];
	}

	public String getItem43() {
		return items[42];
	}

	public String getItem44() {
		return items[43];
	}

	public String getItem45() {
		// The last named getter; slots from 45 up are reached only through getItem.
		return items[44];
	}
}
