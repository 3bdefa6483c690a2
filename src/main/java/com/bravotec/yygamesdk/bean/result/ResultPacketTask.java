package com.bravotec.yygamesdk.bean.result;

/**
 * receiveState: 2 the reward can be claimed, 3 it was claimed, other not reached yet.
 */
public class ResultPacketTask {
    /**
     * Every field stays as received except receiveState, which has the only setter.
     */
    private String task_detail_id;
    private String task_over_value;
    private String reward_amount;
    private int days;
    /**
     * An int, so it is compared by value: 2 may be claimed, 3 was claimed.
     */
    private int receiveState;

    public String getTask_detail_id() { return task_detail_id; }

    public String getTask_over_value() { return task_over_value; }

    public String getReward_amount() { return reward_amount; }

    public int getDays() { return days; }

    public int getReceiveState() { return receiveState; }

    public void setReceiveState(int receiveState) { this.receiveState = receiveState; }
}
