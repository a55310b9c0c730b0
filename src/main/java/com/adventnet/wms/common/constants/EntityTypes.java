/*
 * Defines named entity types as shared instances whose toString returns the name each was built
 * with.
 */
package com.adventnet.wms.common.constants;

public class EntityTypes {

	public static final EntityTypes DOCUMENT = new EntityTypes("DOCUMENT");
	public static final EntityTypes PARAGRAPH = new EntityTypes("PARAGRAPH");
	public static final EntityTypes SENTENCE = new EntityTypes("SENTENCE");
	public static final EntityTypes REVISION = new EntityTypes("REVISION");

	public static final EntityTypes POST = new EntityTypes("POST");
	public static final EntityTypes BLOG = new EntityTypes("BLOG");
	public static final EntityTypes FORUM = new EntityTypes("FORUM");
	public static final EntityTypes WALL = new EntityTypes("WALL");
	public static final EntityTypes POLL = new EntityTypes("POLL");
	public static final EntityTypes EVENT = new EntityTypes("EVENT");
	public static final EntityTypes COMMENT = new EntityTypes("COMMENT");

	public static final EntityTypes TASK = new EntityTypes("TASK");

	public static final EntityTypes SHEET = new EntityTypes("SHEET");
	public static final EntityTypes SLIDE = new EntityTypes("SLIDE");

	public static final EntityTypes DEFAULT = new EntityTypes("DEFAULT");

	private String type;

	/**
	 * The constructor is public and equals is not overridden, so new EntityTypes("POST") is a
	 * different object from POST and compares unequal to it; only their toString output matches.
	 */
	public EntityTypes(String type){

		this.type = type;
	}

	/**
	 * Returns the name exactly as passed, e.g. "DEFAULT" for DEFAULT.
	 */
	public String toString(){
		return this.type;
	}
}
