package com.alipay.tscenter.biz.rpc.report.general.model;

/**
 * Stand-in for the Alipay security SDK's data report model; DataReportService names it as a type only.
 */
public class DataReportRequest {
}
