package com.bravotec.yygamesdk.bean.result;

/**
 * The token check answers the user as a login does, with a fresh token.
 */
public class ResultCheckTokenBody extends ResultLoginBody {
}
