/*
 * Contract for sending a data report and getting its result, and for checking whether given
 * content was already reported; that check may throw JSONException.
 */
package app.alraro;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReportService {

	/**
	 * 上报数据
	 * @return DataReportResult 上报结果
	 */
	public DataReportResult reportData(DataReportRequest reportRequest) throws InterruptedException;

	public boolean hasReported(String content) throws JSONException;
}
