/*
 * Stand-in backend, money transfer (DMR) area: the BONDMRTransfer.asmx and opnDMRtransfer.asmx services
 * (senders with OTP, beneficiaries, bank list, validation, charges, limits, transfers, list, status) and
 * the INS2DMRTransfer.asmx remitter calls. Each service keeps its own senders; transfers debit the
 * retailer's DMR balance. Limits and charges come from seed.json "moneyTransfer".
 */
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import backend.Backend.Request;
import backend.State.User;

public class MoneyTransferApi {

    static class Sender {
        String mobile, firstName, lastName, pincode, otp, retailer;
        int remitterId;
        boolean registered;
    }

    static class Ben {
        int id;
        String sender, name, bank, account, ifsc, mobile;
        boolean verified;
    }

    static class Txn {
        int id;
        String retailer, sender, txnId, bankRef = "", imps, failReason = "";
        Ben ben;
        double amount, charge;
        int status;
        long time;
    }

    /** One provider's own records. */
    static class Service {
        final Map<String, Sender> senders = new LinkedHashMap<>();
        final List<Ben> bens = new ArrayList<>();
        final List<Txn> txns = new ArrayList<>();
    }

    public static void register(Backend b) {
        bonStyle(b, "/ReCharge/BONDMRTransfer.asmx/", "validatebeneficiaryViaINS");
        bonStyle(b, "/ReCharge/opnDMRtransfer.asmx/", "validatebeneficiaryViaCBR");
        ins2(b, "/ReCharge/INS2DMRTransfer.asmx/");
    }

    static Service service(State st, String path) {
        return st.area("moneyTransfer " + path.toLowerCase(), Service::new);
    }

    static double config(State st, String name) {
        JsonObject c = st.seed.getAsJsonObject("moneyTransfer");
        return c.get(name).getAsDouble();
    }

    /** The charge of one transfer part, in whole rupees. */
    static double charge(State st, double amount) {
        return Math.max(config(st, "minCharge"), Math.ceil(amount * config(st, "chargePercent") / 100));
    }

    static double usedThisMonth(Service s, String sender) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        double used = 0;
        for (Txn t : s.txns) {
            used += t.sender.equals(sender) && t.time >= c.getTimeInMillis() && t.status != 6 ? t.amount : 0;
        }
        return used;
    }

    static String otp(State st, Sender s) {
        s.otp = String.format("%06d", new Random().nextInt(1000000));
        st.sms(s.mobile, "Your OTP for money transfer registration is " + s.otp);
        return s.otp;
    }

    static Ben ben(Service s, String id, String sender) {
        for (Ben x : s.bens) {
            if (String.valueOf(x.id).equals(id.trim()) && (sender == null || x.sender.equals(sender))) {
                return x;
            }
        }
        return null;
    }

    static State.Bank bank(State st, String name) {
        for (State.Bank k : st.banks) {
            if (k.name.equalsIgnoreCase(name.trim())) {
                return k;
            }
        }
        return null;
    }

    static String sm(Object... kv) {
        return CoreApi.json(kv);
    }

    /** The routes of BONDMRTransfer.asmx and its twin opnDMRtransfer.asmx (status/message replies). */
    static void bonStyle(Backend b, final String p, String viaRoute) {
        final State st = b.state;
        final Service s = service(st, p);
        b.on(p + "CreateCustomer", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            String mob = r.param("mobilenumber").trim();
            String error = u == null ? CoreApi.BAD_LOGIN : !mob.matches("\\d{10}") ? "Invalid Mobile Number"
                    : r.param("firstName").trim().isEmpty() || r.param("LastName").trim().isEmpty() ? "Enter First and Last Name"
                    : !r.param("PinCode").trim().matches("\\d{6}") ? "Invalid PinCode" : null;
            if (error != null) {
                return sm("status", "False", "message", error);
            }
            Sender x = s.senders.get(mob);
            if (x != null && x.registered) {
                return sm("status", "True", "message", "Customer " + x.firstName + " " + x.lastName + " is already registered.");
            }
            x = new Sender();
            x.mobile = mob;
            x.firstName = r.param("firstName").trim();
            x.lastName = r.param("LastName").trim();
            x.pincode = r.param("PinCode").trim();
            x.retailer = u.mobile;
            s.senders.put(mob, x);
            otp(st, x);
            return sm("status", "True", "message", "OTP Sent Successfully to " + mob);
        });
        b.on(p + "ValidateOTP", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("mobilenumber").trim());
            if (u == null || x == null || x.registered || x.otp == null) {
                return sm("status", "False", "message", u == null ? CoreApi.BAD_LOGIN : "No registration is waiting for this mobile number.");
            } else if (!x.otp.equals(r.param("OTP").trim())) {
                return sm("status", "False", "message", "Invalid OTP");
            }
            x.registered = true;
            x.otp = null;
            return sm("status", "True", "message", "Customer " + x.firstName + " " + x.lastName + " registered successfully.");
        });
        b.on(p + "ValidateCustomer", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("mobilenumber").trim());
            if (u == null || x == null || !x.registered) {
                return sm("status", "False", "message", u == null ? CoreApi.BAD_LOGIN : "Customer not registered.");
            }
            double used = usedThisMonth(s, x.mobile);
            List<Object> list = new ArrayList<>();
            for (Ben e : s.bens) {
                if (e.sender.equals(x.mobile)) {
                    list.add(CoreApi.map("Id", String.valueOf(e.id), "BenName", e.name, "BankName", e.bank,
                            "AccountNumber", e.account, "IFSC", e.ifsc, "VerifyStatus", String.valueOf(e.verified),
                            "CustomerNumber", e.mobile));
                }
            }
            return sm("status", "True", "message", "Customer " + x.firstName + " " + x.lastName,
                    "bONDMRMonthalylimitDTO", CoreApi.map("UseLimit", String.valueOf((long) used),
                            "Availblelimit", String.valueOf((long) (config(st, "monthlyLimit") - used)),
                            "SplitLimit", String.valueOf((long) config(st, "splitLimit"))),
                    "bONDMRBeneficiaryDetailDTO", list);
        });
        b.on(p + "Banklist", r -> {
            if (st.login(r.param("MobileNo"), r.param("PinNo")) == null) {
                return sm("status", "False", "message", CoreApi.BAD_LOGIN);
            }
            List<Object> list = new ArrayList<>();
            for (State.Bank k : st.banks) {
                list.add(CoreApi.map("bank_name", k.name, "branch_ifsc", k.ifsc));
            }
            return sm("status", "True", "message", list.size() + " Banks", "data", list);
        });
        b.on(p + "AddBeneficiary", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("mobilenumber").trim());
            State.Bank k = bank(st, r.param("BankName"));
            String ifsc = r.param("IFSC").trim().toUpperCase();
            String acc = r.param("AccountNo").trim();
            String error = u == null ? CoreApi.BAD_LOGIN : x == null || !x.registered ? "Customer not registered."
                    : !acc.matches("\\d{6,18}") ? "Invalid Account Number" : k == null ? "Invalid Bank"
                    : !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") || !ifsc.startsWith(k.ifsc.substring(0, 4)) ? "IFSC " + ifsc + " is not of " + k.name
                    : null;
            for (Ben e : s.bens) {
                error = error == null && x != null && e.sender.equals(x.mobile) && e.account.equals(acc) && e.ifsc.equals(ifsc)
                        ? "Beneficiary already added." : error;
            }
            if (error != null) {
                return sm("status", "False", "message", error);
            }
            Ben e = new Ben();
            e.id = st.nextId();
            e.sender = x.mobile;
            e.name = (r.param("BenfName").trim() + " " + r.param("BenLname").trim()).trim();
            if (r.param("BenfName").trim().equalsIgnoreCase(r.param("BenLname").trim())) {
                e.name = r.param("BenLname").trim();
            }
            e.bank = k.name;
            e.account = acc;
            e.ifsc = ifsc;
            e.mobile = x.mobile;
            s.bens.add(e);
            return sm("status", "True", "message", "Beneficiary " + e.name + " added.");
        });
        b.on(p + "DeleteBeneficiary", r -> {
            Ben e = st.login(r.param("MobileNo"), r.param("PinNo")) == null ? null : ben(s, r.param("benid"), null);
            if (e == null) {
                return sm("status", "false", "message", "Beneficiary not found.");
            }
            s.bens.remove(e);
            return sm("status", "true", "message", "Beneficiary " + e.name + " deleted.");
        });
        Backend.Handler validate = r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Ben e = u == null ? null : ben(s, r.param("BenID").isEmpty() ? r.param("RecipientId") : r.param("BenID"), r.param("sndrMobileNo").trim());
            if (e == null) {
                return sm("status", "False", "message", u == null ? CoreApi.BAD_LOGIN : "Beneficiary not found.");
            } else if (e.account.length() < 9) {
                return sm("status", "False", "message", "Account " + e.account + " not found at " + e.bank + ".");
            }
            e.verified = true;
            return sm("status", "True", "message", "Account verified. Account holder: " + e.name.toUpperCase() + ", " + e.bank);
        };
        b.on(p + "Validatebeneficiary", validate);
        b.on(p + viaRoute, validate);
        b.on(p + "BankIMPS", r -> sm("IMPS", String.valueOf(st.login(r.param("MobileNo"), r.param("PinNo")) != null
                && bank(st, r.param("BankName")) != null)));
        b.on(p + "DMRCharges", r -> {
            double amount = CoreApi.amount(r.param("Amount"));
            if (st.login(r.param("MobileNo"), r.param("PinNo")) == null || amount <= 0) {
                return sm("DMRCharge", amount <= 0 ? "Invalid Amount" : CoreApi.BAD_LOGIN);
            }
            double c = charge(st, amount);
            return sm("DMRCharge", "DMR Charge: Rs. " + State.money(c) + "\n\n\nTotal Rs " + State.money(amount + c));
        });
        b.on(p + "SendMoney", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("sndrmobile").trim());
            Ben e = x == null ? null : ben(s, r.param("benid"), x.mobile);
            double amount = CoreApi.amount(r.param("Amount"));
            String mode = r.param("servicename").trim();
            double c = amount > 0 ? charge(st, amount) : 0;
            String error = u == null || !u.pin.equals(r.param("pinnumber").trim()) ? CoreApi.BAD_LOGIN
                    : x == null || !x.registered ? "Customer not registered." : e == null ? "Beneficiary not found."
                    : amount <= 0 ? "Invalid Amount" : amount > config(st, "splitLimit") ? "Amount above the limit of one transfer"
                    : !mode.equals("4") && !mode.equals("2") ? "Invalid Service"
                    : amount > config(st, "monthlyLimit") - usedThisMonth(s, x.mobile) ? "Monthly limit exceeded."
                    : u.dmrBalance < amount + c ? "Insufficient DMR Balance. Your Balance is Rs " + State.money(u.dmrBalance) : null;
            if (error != null) {
                return sm("status", "False", "message", "Transaction Failed. " + error);
            }
            Txn t = new Txn();
            t.id = st.nextId();
            t.retailer = u.mobile;
            t.sender = x.mobile;
            t.ben = e;
            t.amount = amount;
            t.charge = c;
            t.imps = mode.equals("4") ? "IMPS" : "NEFT";
            t.time = System.currentTimeMillis();
            t.txnId = "DMT" + t.id;
            u.setWallet(true, u.dmrBalance - amount - c);
            if (t.imps.equals("IMPS")) {
                settle(t);
            } else {
                t.status = 5;
            }
            s.txns.add(t);
            return sm("status", "True", "message", (t.status == 7 ? "Transaction Success. " : "Transaction Pending. ")
                    + "Rs " + State.money(amount) + " to " + e.name + " A/c " + e.account + " by " + t.imps + ". Txn Id " + t.txnId
                    + (t.bankRef.isEmpty() ? "" : ", Bank Ref No " + t.bankRef) + ". DMR Balance Rs " + State.money(u.dmrBalance));
        });
        b.on(p + "TransactionList", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            List<Object> list = new ArrayList<>();
            for (int i = s.txns.size() - 1; u != null && i >= 0; i--) {
                Txn t = s.txns.get(i);
                if (t.retailer.equals(u.mobile) && t.sender.equals(r.param("SenderMobileno").trim())) {
                    User d = st.user(u.parent);
                    list.add(CoreApi.map("Id", String.valueOf(t.id), "MobileNo", t.sender, "failReason", t.failReason,
                            "RecipientId", String.valueOf(t.ben.id), "recipient_mobile", t.ben.mobile, "recipient_name", t.ben.name,
                            "accountno", t.ben.account, "bankName", t.ben.bank, "ifsc", t.ben.ifsc, "Amount", State.money(t.amount),
                            "ServiceName", t.imps, "MDSName", d == null || st.user(d.parent) == null ? "" : st.user(d.parent).name,
                            "DistName", d == null ? "" : d.name, "CreateByUserName", u.userName, "CreatedDate", State.netDate(t.time),
                            "RechargeId", String.valueOf(t.id), "TransactionId", t.txnId, "BankRefrenceNo", t.bankRef,
                            "TransactionStatus", String.valueOf(t.status)));
                }
            }
            return sm("bONTransactionListDTO", list);
        });
        b.on(p + "StatusCheck", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            for (Txn t : s.txns) {
                if (u != null && t.retailer.equals(u.mobile) && String.valueOf(t.id).equals(r.param("RechargeId").trim())) {
                    if (t.status == 5) {
                        settle(t);
                    }
                    return sm("message", "Recharge Id " + t.id + ": " + (t.status == 7 ? "Success, Bank Ref No " + t.bankRef : "Status " + t.status));
                }
            }
            return sm("message", u == null ? CoreApi.BAD_LOGIN : "Invalid Recharge Id");
        });
    }

    /** The bank credits the beneficiary: success with a bank reference. */
    static void settle(Txn t) {
        t.status = 7;
        t.bankRef = String.valueOf(100000000000L + (t.time % 100000000L) * 100 + t.id % 100);
    }

    /** INS2DMRTransfer.asmx: remitter check, registration and its OTP (Status/Message replies). */
    static void ins2(Backend b, final String p) {
        final State st = b.state;
        final Service s = service(st, p);
        b.on(p + "ValidateCustomer", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            String mob = r.param("mobilenumber").trim();
            if (u == null || !mob.matches("\\d{10}")) {
                return sm("Status", "False", "Message", u == null ? CoreApi.BAD_LOGIN : "Invalid Mobile Number", "RemitterId", "");
            }
            Sender x = s.senders.get(mob);
            if (x == null) {
                x = new Sender();
                x.mobile = mob;
                x.remitterId = st.nextId();
                x.retailer = u.mobile;
                s.senders.put(mob, x);
            }
            double used = usedThisMonth(s, mob);
            return sm("Status", String.valueOf(x.registered), "Message", x.registered ? "Remitter " + x.firstName + " "
                    + x.lastName + ". Limit used Rs " + (long) used + ", remaining Rs " + (long) (config(st, "monthlyLimit") - used)
                    : "Remitter not registered. Please register.", "RemitterId", String.valueOf(x.remitterId),
                    "ConsumedLimit", String.valueOf((long) used), "RemainingLimit", String.valueOf((long) (config(st, "monthlyLimit") - used)));
        });
        b.on(p + "CreateAccount", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("mobilenumber").trim());
            String error = u == null ? CoreApi.BAD_LOGIN : x == null ? "Validate the mobile number first."
                    : x.registered ? "Remitter already registered." : r.param("FirstName").trim().isEmpty()
                    || r.param("LastName").trim().isEmpty() ? "Enter First and Last Name"
                    : !r.param("pincode").trim().matches("\\d{6}") ? "Invalid Pincode" : null;
            if (error != null) {
                return sm("Status", "False", "Message", error);
            }
            x.firstName = r.param("FirstName").trim();
            x.lastName = r.param("LastName").trim();
            x.pincode = r.param("pincode").trim();
            otp(st, x);
            return sm("Status", "True", "Message", "OTP sent to " + x.mobile, "RemitterId", String.valueOf(x.remitterId));
        });
        b.on(p + "ValidateCustomerOTP", r -> {
            User u = st.login(r.param("MobileNo"), r.param("PinNo"));
            Sender x = s.senders.get(r.param("mobilenumber").trim());
            String error = u == null ? CoreApi.BAD_LOGIN : x == null || x.otp == null || x.registered ? "No registration is waiting for this mobile number."
                    : !String.valueOf(x.remitterId).equals(r.param("RemitterId").trim()) ? "Invalid Remitter Id"
                    : !x.otp.equals(r.param("OTP").trim()) ? "Invalid OTP" : null;
            if (error != null) {
                return sm("Status", "False", "Message", error);
            }
            x.registered = true;
            x.otp = null;
            return sm("Status", "True", "Message", "Remitter " + x.firstName + " " + x.lastName + " registered successfully.");
        });
    }
}
