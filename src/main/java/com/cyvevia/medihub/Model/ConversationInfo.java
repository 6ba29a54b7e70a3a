/*
 * Holds the state of one conversation entry: identifiers, a group flag, icon entries, the last
 * MessageInfo with its time, a title, an int type and an unread count. It carries no Gson
 * annotations and is filled through its setters, with primitives defaulting to false or 0 until
 * set.
 */
package com.cyvevia.medihub.Model;

import java.util.ArrayList;
import java.util.List;

public class ConversationInfo
{
	private String conversationId;
	private boolean isGroup;

	/**
	 * Starts as an empty list, so the getter returns a non-null value unless setIconUrlList is
	 * given null. The getter returns this same list, so changes made by callers alter this object
	 * directly.
	 */
	private List<Object> iconUrlList = new ArrayList<>();

	private String id;
	private MessageInfo lastMessage;
	/**
	 * This value stays 0 until setLastMessageTime is called, so code that sorts or formats by time
	 * sees 0 for entries that were never set.
	 */
	private long lastMessageTime;
	private String title;
	private int type;
	private int unRead;

	public String getConversationId()
	{
		return conversationId;
	}

	public List<Object> getIconUrlList()
	{
		return iconUrlList;
	}

	public String getId()
	{
		return id;
	}

	public MessageInfo getLastMessage()
	{
		return lastMessage;
	}

	public long getLastMessageTime()
	{
		return lastMessageTime;
	}

	public String getTitle()
	{
		return title;
	}

	public int getType()
	{
		return type;
	}

	public int getUnRead()
	{
		return unRead;
	}

	public boolean isGroup()
	{
		return isGroup;
	}

	public void setConversationId(String conversationId)
	{
		this.conversationId = conversationId;
	}

	/**
	 * The isGroup/setGroup pair follows the bean naming for a boolean property called group, so
	 * tools that use bean properties see "group", not "isGroup".
	 */
	public void setGroup(boolean group)
	{
		isGroup = group;
	}

	public void setIconUrlList(List<Object> iconUrlList)
	{
		this.iconUrlList = iconUrlList;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setLastMessage(MessageInfo lastMessage)
	{
		this.lastMessage = lastMessage;
	}

	public void setLastMessageTime(long lastMessageTime)
	{
		this.lastMessageTime = lastMessageTime;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setUnRead(int unRead)
	{
		this.unRead = unRead;
	}
}
