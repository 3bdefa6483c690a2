/*
 * Holds the red-packet task reply: balance, task name, days and total as strings, plus two lists
 * of ResultPacketTask, one for level tasks and one for pay tasks, and the withdrawal amounts as
 * ResultPacketSection.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

/**
 * The red-packet task: the balance, the level and recharge tasks, and the withdrawal sections.
 */
public class ResultPacketBody {
    private String userAmount;
    private String taskName;
    private String days;
    private String totalMoney;
    private List<ResultPacketTask> lvTaskDetailList;
    private List<ResultPacketTask> payTaskDetailList;
    private List<ResultPacketSection> sectionList;

    public String getUserAmount() { return userAmount; }

    /**
     * The only setter, so the balance can change in place without a new reply.
     */
    public void setUserAmount(String userAmount) { this.userAmount = userAmount; }

    public String getTaskName() { return taskName; }

    public String getDays() { return days; }

    public String getTotalMoney() { return totalMoney; }

    public List<ResultPacketTask> getLvTaskDetailList() { return lvTaskDetailList; }

    public List<ResultPacketTask> getPayTaskDetailList() { return payTaskDetailList; }

    public List<ResultPacketSection> getSectionList() { return sectionList; }
}
