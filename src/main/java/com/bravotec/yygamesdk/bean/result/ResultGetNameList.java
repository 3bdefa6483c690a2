/*
 * Holds a list of user names from a reply, with only a getter.
 */
package com.bravotec.yygamesdk.bean.result;

import java.util.List;

public class ResultGetNameList {
    private List<String> userNames;

    public List<String> getUserNames() { return userNames; }
}
