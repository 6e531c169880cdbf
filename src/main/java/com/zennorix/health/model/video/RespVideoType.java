/*
 * Bean for a list of channels kept in the order they were set. Each ChannelsBean pairs a name with
 * a code, both plain strings that stay null when the source lacks them.
 */
package com.zennorix.health.model.video;

import com.topstcn.core.bean.Entity;
import java.util.List;

/**
 * The channels of a video or cookbook pager, and the tabs of a wiki pager.
 */
public class RespVideoType extends Entity {

    /**
     * Null until a setter or the parser fills it, so callers must check before iterating.
     */
    private List<ChannelsBean> channels;

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    /**
     * One channel: its name and code.
     */
    public static class ChannelsBean extends Entity {

        private String name;
        private String code;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

    }
}
