/*
 * Request naming the e-way bill numbers to consolidate, with transaction, warehouse, transporter
 * and account id.
 */
package in.midezo.android.data;

import java.io.Serializable;
import java.util.List;

public class ConsolidateRequest implements Serializable {
    private List<String> ewaybillNumbers;
    private TransactionObjectDto transactionDto;
    private WarehouseObjectDto fromWareHouse;
    private TransporterDetailDto transporterInfoDto;
    private int accountId;
}
