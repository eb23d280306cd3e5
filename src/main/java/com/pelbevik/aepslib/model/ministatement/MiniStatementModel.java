/*
 * Mini statement reply: the common status, message and Data fields plus the list of statement
 * rows. MiniStatementFragment treats a null list as empty.
 */
package com.pelbevik.aepslib.model.ministatement;

import com.pelbevik.aepslib.model.BalanceEnquiryResp.BalanceEnquiryModel;
import java.util.List;

public class MiniStatementModel extends BalanceEnquiryModel {
    private List<Ministatement> ministatement;

    public List<Ministatement> getMinistatement() {
        return ministatement;
    }
}
