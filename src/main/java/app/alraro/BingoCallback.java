/*
 * Callbacks a bingo flow reports to: a loaded parameter map, messages, failure, finish, and a
 * result with its center.
 */
package app.alraro;

import com.bravotec.yygamesdk.bean.result.ResultBingoList;

interface BingoCallback {

    void onListLoaded(ParamMap<String, String> list);

    void onMessage(String msg);

    void getBingoFail();

    void onBingoFinished();

    void onBingoResult(String center, ResultBingoList result);
}
