/*
 * Holds the bingo reply: the player's coin count as a string and the list of packs on offer. Each
 * pack keeps its count and state fields as ints. Every field except the pack id and the required
 * coin amount has a setter, so a pack's state can be updated in place after it is parsed.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

/**
 * The bingo packs on offer and the player's coin count.
 */
public class ResultBingoList {
    /**
     * Kept as a string, so comparing it with a pack's require_coin_amount, which is an int, needs
     * parsing first.
     */
    private String coin_num;
    private List<Data> pack_list;

    public String getCoin_num() { return coin_num; }

    public List<Data> getPack_list() { return pack_list; }

    /**
     * One red packet with a trap number; the flags are 1 when set.
     */
    public static class Data {
        private String pack_id;
        private int require_coin_amount;
        /**
         * A string, unlike the pack's other counts and flags, which are ints.
         */
        private String hit_trap_rate;
        private int expired;
        private int remain_pack_count;
        private int fetched;
        private int hit_trap;
        private int random_coin;
        private int hit_trap_coin;

        public String getPack_id() { return pack_id; }

        public int getRequire_coin_amount() { return require_coin_amount; }

        public String getHit_trap_rate() { return hit_trap_rate; }

        public void setHit_trap_rate(String hit_trap_rate) { this.hit_trap_rate = hit_trap_rate; }

        public int getExpired() { return expired; }

        public void setExpired(int expired) { this.expired = expired; }

        public int getRemain_pack_count() { return remain_pack_count; }

        public void setRemain_pack_count(int remain_pack_count) { this.remain_pack_count = remain_pack_count; }

        public int getFetched() { return fetched; }

        public void setFetched(int fetched) { this.fetched = fetched; }

        public int getHit_trap() { return hit_trap; }

        public void setHit_trap(int hit_trap) { this.hit_trap = hit_trap; }

        public int getRandom_coin() { return random_coin; }

        public void setRandom_coin(int random_coin) { this.random_coin = random_coin; }

        public int getHit_trap_coin() { return hit_trap_coin; }

        public void setHit_trap_coin(int hit_trap_coin) { this.hit_trap_coin = hit_trap_coin; }
    }
}
