/*
 * Holds the list of who opened a bingo pack; each entry has a user name, the coin that user got
 * and when, all as strings with getters only.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

/**
 * Who opened a bingo pack and what each got.
 */
public class ResultBingoReceive {
    private List<Data> receive_list;

    public List<Data> getReceive_list() { return receive_list; }

    public static class Data {
        private String user_name;
        private String coin;
        private String create_time;

        public String getUser_name() { return user_name; }

        public String getCoin() { return coin; }

        public String getCreate_time() { return create_time; }
    }
}
