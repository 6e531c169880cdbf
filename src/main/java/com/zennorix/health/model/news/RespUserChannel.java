/*
 * Carries a user's channel selection as two lists of Channel, plus a count and a nickname, and
 * converts between those lists and ChannelItem lists. toChannels and toSChannels replace their
 * list with newly built Channel objects. toChannelItem and toSChannelItem build new ChannelItem
 * lists from the stored ones, and getHobby joins the main channel names.
 */
package com.zennorix.health.model.news;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

public class RespUserChannel extends Entity {

    private List<Channel> channels;

    private List<Channel> schannels;

	private int count;

	private String nickname;

    public RespUserChannel() {
    }

    public RespUserChannel(String url) {
		super(url);
	}

	public RespUserChannel(int count, String nickname, List<Channel> channels) {
		// Delegates with schannels set to null, so the second list stays null until it is set or
		// converted.
		this(count, nickname, channels, null);
	}

	public RespUserChannel(int count, String nickname, List<Channel> channels, List<Channel> schannels) {
		this.count = count;
		this.channels = channels;
		this.nickname = nickname;
		this.schannels = schannels;
	}

	public int getCount() {
		return count;
	}

    public List<Channel> getChannels() {
		return channels;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public List<Channel> getSchannels() {
        return schannels;
    }

    public void setSchannels(List<Channel> schannels) {
        this.schannels = schannels;
    }

    /**
     * Builds a new list rather than appending, so an earlier channels list is dropped. Null or
     * empty input leaves channels as an empty list, not null.
     */
    public void toChannels(List<ChannelItem> items){
		List<Channel> channels  = ListUtils.newArrayList();
		if (CollectionUtils.isNotEmpty(items)){
			for (ChannelItem item:items
				 ) {
				// Channel takes name after type while ChannelItem takes it before, so the getters
				// are passed in a different order than in toChannelItem.
				channels.add(new Channel(item.getCode(),item.getType(),item.getName(),item.getNewFlag()));
			}
		}
		this.channels = channels;
	}

	/**
	 * Joins channel names with commas in list order, so names A and B give "A,B". Only the main
	 * channels are read, not schannels.
	 */
	public String getHobby(){
		List<String> hobbys = ListUtils.newArrayList();
		if (CollectionUtils.isNotEmpty(channels)){
			for (Channel c:channels) {
				hobbys.add(c.getName());
			}
		}
		return StringUtils.join(hobbys,",");
	}

    /**
     * Same conversion as toChannels, but it replaces schannels.
     */
    public void toSChannels(List<ChannelItem> items){
        List<Channel> channels  = ListUtils.newArrayList();
        if (CollectionUtils.isNotEmpty(items)){
            for (ChannelItem item:items
                 ) {
                channels.add(new Channel(item.getCode(),item.getType(),item.getName(),item.getNewFlag()));
            }
        }
        this.schannels = channels;
    }

    public List<ChannelItem> toChannelItem(){
		List<ChannelItem> items = ListUtils.newArrayList();
		if (CollectionUtils.isNotEmpty(channels)){
			for (Channel channel:channels) {
				// The four-argument ChannelItem constructor sets orderId and selected to 0,
				// because Channel has no order or selection to carry over.
				items.add(new ChannelItem(channel.getCode(),channel.getName(),channel.getType(),channel.getNewFlag()));
			}
		}
		return items;
	}

    public List<ChannelItem> toSChannelItem(){
        List<ChannelItem> items = ListUtils.newArrayList();
        if (CollectionUtils.isNotEmpty(schannels)){
            for (Channel channel:schannels) {
                items.add(new ChannelItem(channel.getCode(),channel.getName(),channel.getType(),channel.getNewFlag()));
            }
        }
        return items;
    }

    public static class Channel extends Entity{
		private String code;
		private String type;
		private String name;
		private String newFlag;

		public Channel() {
		}

		public Channel(String code, String type, String name, String newFlag) {
			this.code = code;
			this.type = type;
			this.name = name;
			this.newFlag = newFlag;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getNewFlag() {
			return newFlag;
		}

		public void setNewFlag(String newFlag) {
			this.newFlag = newFlag;
		}
	}
}
