/*
 * Order query result with status, reported amount and cpstatus, all Strings read through getters;
 * unset values read as null.
 */
package com.zensavia.ui.bean.http.pay;

/**
 * 订单查询结果
 */
public class QueryOrderResultBean {

    private String status;
    private String report_money;
    private String cpstatus;

    public String getStatus() {
        return status;
    }

    public String getReport_money() {
        return report_money;
    }

    public String getCpstatus() {
        return cpstatus;
    }
}
