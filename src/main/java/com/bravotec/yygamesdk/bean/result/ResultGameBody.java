/*
 * Holds one page of the game list: its entries and old_game_id, the key that asks for the next
 * page. Each entry's fields are strings except status, an int. Status is also the only field with
 * a setter, so an entry can be marked in place.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

/**
 * One page of the game list; old_game_id asks for the page after it.
 */
public class ResultGameBody {
    private List<Data> game_list;
    /**
     * A string key rather than a page number, so paging follows whatever id the last reply gave.
     */
    private String old_game_id;

    public List<Data> getGame_list() { return game_list; }

    public String getOld_game_id() { return old_game_id; }

    public static class Data {
        private String game_id;
        private String name;
        private String icon_url;
        private String user_count;
        private String pack_size;
        private String total_reward;
        private String create_role_reward;
        /** 1 the reward can be claimed, 2 it was claimed, other not reached yet. */
        private int status;
        private String pack_name;
        private String pack_url;

        public String getGame_id() { return game_id; }

        public String getName() { return name; }

        public String getIcon_url() { return icon_url; }

        public String getUser_count() { return user_count; }

        public String getPack_size() { return pack_size; }

        public String getTotal_reward() { return total_reward; }

        public String getCreate_role_reward() { return create_role_reward; }

        public int getStatus() { return status; }

        public void setStatus(int status) { this.status = status; }

        public String getPack_name() { return pack_name; }

        public String getPack_url() { return pack_url; }
    }
}
