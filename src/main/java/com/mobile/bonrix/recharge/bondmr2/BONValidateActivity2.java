package com.mobile.bonrix.recharge.bondmr2;

import com.mobile.bonrix.recharge.bondmr.BONValidateActivity;

/** Money Transfer 2 tile (OPNDMR): the sender check of BONValidateActivity on the opnDMRtransfer service. */
public class BONValidateActivity2 extends BONValidateActivity {
    public BONValidateActivity2() {
        validateUrl = "https://dmr-api.example/ReCharge/opnDMRtransfer.asmx/ValidateCustomer?MobileNo=<mobile_number>&PinNo=<pinno>&mobilenumber=<validation_mobileno>&ApiAuthKey=<ApiAuthKey>";
        homeActivity = BONHomeDMRActivity2.class;
        registrationActivity = BONRegistration2.class;
    }
}
