/*
 * Stand-in backend, reports area: recharge reports and searches, the wallet ledger (credit, debit, statement,
 * daily, top-up, downline), last transactions, commissions and the outstanding statement, each computed from
 * the recorded recharges and payments of the user the request logs in, filtered by its dates, number or status.
 * "DMR" routes (and Balance=DMR) read the DMR wallet.
 */
package backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import backend.Backend.Request;
import backend.State.User;

public class ReportApi {

    /** One wallet movement of a user: a recharge debit, its commission, or a transfer/revert. */
    static class Entry {
        long time;
        String kind, typeId, other, remark, rechargeId = "", payId = "";
        double amount, after;
        boolean credit;
    }

    interface Report {
        List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException;
    }

    static final String A = "/ReCharge/AndroidApi.asmx/";

    public static void register(Backend b) {
        final State st = b.state;
        for (final boolean dmr : new boolean[]{false, true}) {
            String p = A + (dmr ? "DMR" : "");
            on(b, st, p + "RechargeReport", dmr, new Report() {
                public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                    return rechargeRows(st, r, u, dmr, null);
                }
            });
            on(b, st, p + "RechargeReportFilter", dmr, new Report() {
                public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                    return rechargeRows(st, r, u, dmr, r.param("Status"));
                }
            });
            on(b, st, p + "CreditList", dmr, ledger(true, false, false));
            on(b, st, p + "DebitList", dmr, ledger(false, true, false));
            on(b, st, p + "Statement", dmr, ledger(true, true, true));
            on(b, st, p + "DailyReport", dmr, new Report() {
                public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                    return daily(st, r, u, dmr);
                }
            });
            on(b, st, p + "TopupReport", dmr, payments(true));
            on(b, st, p + "DownlineReport", dmr, payments(false));
        }
        on(b, st, A + "LastTransaction", false, new Report() {
            public List<Object> rows(State st, Request r, User u, boolean dmr) {
                List<Object> rows = new ArrayList<>();
                int max = r.param("PageSize").matches("\\d+") ? Integer.parseInt(r.param("PageSize")) : 10;
                dmr = "DMR".equalsIgnoreCase(r.param("Balance"));
                for (int i = st.recharges.size() - 1; i >= 0 && rows.size() < max; i--) {
                    State.Recharge rc = st.recharges.get(i);
                    if (rc.user.equals(u.mobile) && rc.dmr == dmr) {
                        rows.add(transaction(rc));
                    }
                }
                return rows;
            }
        });
        on(b, st, A + "SearchNumber", false, search(false));
        on(b, st, A + "DMRSearchNumber", true, search(true));
        on(b, st, A + "CommissionList", false, commission(false));
        on(b, st, A + "DateWiseCommission", false, commission(true));
        on(b, st, A + "OutstandingStatement", false, new Report() {
            public List<Object> rows(State st, Request r, User u, boolean dmr) {
                User o = st.userById(r.param("Id"));
                o = o == u ? st.user(u.parent) : o;
                List<Object> rows = new ArrayList<>();
                double total = 0;
                for (State.Outstanding x : st.outstanding) {
                    boolean mine = o != null && (x.parent.equals(u.mobile) && x.child.equals(o.mobile)
                            || x.child.equals(u.mobile) && x.parent.equals(o.mobile));
                    if (mine) {
                        total += x.amount;
                        rows.add(CoreApi.map("Id", String.valueOf(x.id), "ParentUsername", st.user(x.parent).userName,
                                "ChildUsername", st.user(x.child).userName, "Amount", State.money(Math.abs(x.amount)),
                                "CrDr", x.amount < 0 ? "CR" : "DR", "AdvanceCommision", State.money(x.advComm),
                                "Remark", (x.dmr ? "DMR: " : "") + x.remark, "Outstatding", State.money(State.round(total)),
                                "CreatedDate", State.netDate(x.time)));
                    }
                }
                return rows;
            }
        });
    }

    static void on(Backend b, final State st, String path, final boolean dmr, final Report report) {
        b.on(path, new Backend.Handler() {
            public String handle(Request r) throws Exception {
                User u = st.login(r.param("MobileNo"), r.param("PinNo"));
                if (u == null) {
                    return CoreApi.json("Status", "False", "Message", CoreApi.BAD_LOGIN, "Data", new ArrayList<Object>());
                }
                List<Object> rows = report.rows(st, r, u, dmr);
                return CoreApi.json("Status", rows.isEmpty() ? "False" : "True", "Message",
                        rows.isEmpty() ? "No Record Found" : rows.size() + " Record(s) Found", "Data", rows);
            }
        });
    }

    /** True when the request's StartDate..EndDate (yyyy-MM-dd, both days included) holds the time. */
    static boolean inRange(Request r, long time) throws ParseException {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String s = r.param("StartDate").trim();
        String e = r.param("EndDate").trim();
        return (s.isEmpty() || time >= f.parse(s).getTime()) && (e.isEmpty() || time < f.parse(e).getTime() + 86400000L);
    }

    /** Recharges of the DMR side: those paid from the DMR wallet, and bill payments (a DMR-home service). */
    static boolean wallet(State.Recharge rc, boolean dmr) {
        return dmr ? rc.dmr || rc.service.equals("Bill Payment") : !rc.dmr;
    }

    static List<Object> rechargeRows(State st, Request r, User u, boolean dmr, String status) throws ParseException {
        List<Object> rows = new ArrayList<>();
        for (State.Recharge rc : st.recharges) {
            boolean statusOk = status == null || status.trim().isEmpty() || status.equals(String.valueOf(rc.status))
                    || status.equalsIgnoreCase(CoreApi.status(rc)) || status.equalsIgnoreCase("Fail") && rc.status == 1;
            if (rc.user.equals(u.mobile) && wallet(rc, dmr) && inRange(r, rc.time) && statusOk) {
                rows.add(CoreApi.map("ServiceName", rc.operator, "MobileNo", rc.number, "OpeningBal", State.money(rc.opening),
                        "Amount", State.money(rc.amount), "ClosingBal", State.money(rc.closing), "Commission", State.money(rc.comm),
                        "Surcharge", "0.00", "PSurcharge", "0.00", "Incentive", "0.00", "RechargeType", rc.service,
                        "RequestDate", State.netDate(rc.time), "CreatedDate", State.netDate(rc.time), "Id", String.valueOf(rc.id),
                        "TransactionId", rc.opRef, "ClientTxid", rc.clientTxid, "Source", rc.source, "Circle", "",
                        "Status", String.valueOf(rc.status)));
            }
        }
        return rows;
    }

    static Map<String, Object> transaction(State.Recharge rc) {
        return CoreApi.map("RechargeId", String.valueOf(rc.id), "ServiceName", rc.operator, "MobileNo", rc.number,
                "Amount", State.money(rc.amount), "Status", CoreApi.status(rc), "Circle", "", "IPAddress", "",
                "OperatorId", rc.opRef, "Surcharge", "0.00", "CreatedDate", State.netDate(rc.time), "PersonalSurcharge", "0.00",
                "Incentive", "0.00", "Source", rc.source, "Reason", "", "RechargeType", rc.service, "GateWayName", "",
                "OpeningBal", State.money(rc.opening), "ClosingBal", State.money(rc.closing), "Commission", State.money(rc.comm),
                "sStatus", CoreApi.status(rc));
    }

    static Report search(final boolean dmr) {
        return new Report() {
            public List<Object> rows(State st, Request r, User u, boolean d) {
                List<Object> rows = new ArrayList<>();
                String number = r.param("SearchMobileNo").trim();
                for (State.Recharge rc : st.recharges) {
                    if (rc.user.equals(u.mobile) && rc.number.equals(number) && (!dmr || wallet(rc, true))) {
                        Map<String, Object> m = transaction(rc);
                        if (dmr) {
                            m.put("Id", String.valueOf(rc.id));
                            m.put("TransactionId", rc.opRef);
                            m.put("Status", String.valueOf(rc.status));
                        }
                        rows.add(m);
                    }
                }
                return rows;
            }
        };
    }

    /** The wallet movements of u, oldest first. */
    static List<Entry> entries(State st, User u, boolean dmr) {
        List<Entry> list = new ArrayList<>();
        for (State.Recharge rc : st.recharges) {
            if (rc.user.equals(u.mobile) && rc.dmr == dmr) {
                Entry e = entry(rc.time, "Recharge", "2", rc.operator, rc.amount, rc.opening - rc.amount, false);
                e.rechargeId = String.valueOf(rc.id);
                e.remark = rc.service + " " + rc.operator + " " + rc.number;
                list.add(e);
                Entry c = entry(rc.time, "Commission", "3", rc.operator, rc.comm, rc.closing, true);
                c.rechargeId = e.rechargeId;
                c.remark = "Commission on " + e.remark;
                list.add(c);
            }
        }
        for (State.Payment p : st.payments) {
            boolean out = p.from.equals(u.mobile) && !p.type.equals("ADD");
            if (p.dmr == dmr && (out || p.to.equals(u.mobile))) {
                User o = st.user(out ? p.to : p.from);
                Entry e = entry(p.time, p.type.equals("TFR") ? "Balance Transfer" : p.type.equals("ADD") ? "Add Money" : "Revert",
                        p.type.equals("RET") ? "4" : "1", o.userName, p.amount, out ? p.fromClosing : p.toClosing, !out);
                e.payId = String.valueOf(p.id);
                e.remark = p.remark;
                list.add(e);
            }
        }
        Collections.sort(list, new Comparator<Entry>() {
            public int compare(Entry a, Entry b) {
                return Long.compare(a.time, b.time);
            }
        });
        return list;
    }

    static Entry entry(long time, String kind, String typeId, String other, double amount, double after, boolean credit) {
        Entry e = new Entry();
        e.time = time;
        e.kind = kind;
        e.typeId = typeId;
        e.other = other;
        e.amount = amount;
        e.after = State.round(after);
        e.credit = credit;
        return e;
    }

    static Report ledger(final boolean credits, final boolean debits, final boolean statement) {
        return new Report() {
            public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                List<Object> rows = new ArrayList<>();
                for (Entry e : entries(st, u, dmr)) {
                    if ((e.credit ? credits : debits) && inRange(r, e.time)) {
                        String date = State.netDate(e.time);
                        rows.add(statement ? CoreApi.map("CreateDate", date, "Remark", e.remark, "PaymentType",
                                (e.credit ? "Cr " : "Dr ") + e.kind, "Amount", State.money(e.amount), "UserAmount",
                                State.money(e.after), "PaymentTypeId", e.typeId, "UserName", u.userName, "MobileNo", u.mobile,
                                "RechargeId", e.rechargeId, "PayTrfId", e.payId)
                                : CoreApi.map("PaymentTypeId", e.typeId, "Amount", State.money(e.amount), "CurrentAmount",
                                State.money(e.after), "Remark", e.remark, "UserName", u.userName, "RechargeId", e.rechargeId,
                                "PayTrfId", e.payId, e.credit ? "CreditTypeName" : "DebitTypeName", e.kind, "PaymentTypeName",
                                e.kind, "CreditType", e.credit ? "CR" : "DR", "CreatedDate", date,
                                e.credit ? "DebitUserName" : "CreditUserName", e.other));
                    }
                }
                return rows;
            }
        };
    }

    static List<Object> daily(State st, Request r, User u, boolean dmr) throws ParseException {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Map<String, double[]> days = new LinkedHashMap<>();
        Map<String, Long> first = new LinkedHashMap<>();
        // per day: opening, closing, recharges (no field), booking comm, payment in, payment out, revert in, revert out
        for (Entry e : entries(st, u, dmr)) {
            if (!inRange(r, e.time)) {
                continue;
            }
            String d = day.format(e.time);
            double[] t = days.get(d);
            if (t == null) {
                t = new double[8];
                t[0] = e.credit ? e.after - e.amount : e.after + e.amount;
                days.put(d, t);
                first.put(d, e.time);
            }
            t[1] = e.after;
            int i = e.kind.equals("Recharge") ? 2 : e.kind.equals("Commission") ? 3 : !e.kind.equals("Revert")
                    ? (e.credit ? 4 : 5) : (e.credit ? 6 : 7);
            t[i] += e.amount;
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> d : days.entrySet()) {
            double[] t = d.getValue();
            rows.add(CoreApi.map("CreatedDate", State.netDate(first.get(d.getKey())), "Openingbal", State.money(t[0]),
                    "Closingbal", State.money(t[1]), "Bookingin", State.money(t[3]), "Compayin", "0.00",
                    "Compayout", "0.00", "Paymentin", State.money(t[4]), "Paymentout", State.money(t[5]),
                    "Revertin", State.money(t[6]), "Revertout", State.money(t[7]), "Refundin", "0.00", "Refundout", "0.00",
                    "Surchargein", "0.00", "Surchargeout", "0.00"));
        }
        return rows;
    }

    /** Top-up: balance u received from above; downline: transfers u made to, and reverts u took from, users below. */
    static Report payments(final boolean topup) {
        return new Report() {
            public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                List<Object> rows = new ArrayList<>();
                for (State.Payment p : st.payments) {
                    boolean tfr = p.type.equals("TFR");
                    String upper = tfr ? p.from : p.to;
                    boolean mine = topup ? tfr && p.to.equals(u.mobile) : upper.equals(u.mobile) && !p.type.equals("ADD");
                    if (p.dmr == dmr && mine && inRange(r, p.time)) {
                        boolean in = p.to.equals(u.mobile);
                        User o = st.user(in ? p.from : p.to);
                        rows.add(CoreApi.map("PaymentTypeId", tfr ? "3" : "4", "Amount", State.money(p.amount),
                                "CurrentAmount", State.money(in ? p.toClosing : p.fromClosing), "Remark", p.remark,
                                "UserName", o.userName, "RechargeId", "", "PayTrfId", String.valueOf(p.id),
                                "CreditTypeName", tfr ? "Balance Transfer" : "Revert", "PaymentTypeName", in ? "Credit" : "Debit",
                                "CreditType", in ? "CR" : "DR", "CreatedDate", State.netDate(p.time), "InvoiceName", "",
                                "InvoiceUrl", ""));
                    }
                }
                return rows;
            }
        };
    }

    /** The operators' commission rates, or (datewise) the commission u earned per operator in the dates. */
    static Report commission(final boolean datewise) {
        return new Report() {
            public List<Object> rows(State st, Request r, User u, boolean dmr) throws ParseException {
                List<Object> rows = new ArrayList<>();
                for (State.Operator op : st.operators) {
                    double earned = 0;
                    int n = 0;
                    for (State.Recharge rc : st.recharges) {
                        if (datewise && rc.user.equals(u.mobile) && !rc.dmr && rc.operator.equals(op.name) && inRange(r, rc.time)) {
                            earned += rc.comm;
                            n++;
                        }
                    }
                    if (!datewise || n > 0) {
                        rows.add(CoreApi.map("ServiceName", op.name, "RechargeType", datewise ? op.type + " (" + n + ")" : op.type,
                                "Commission", datewise ? State.money(State.round(earned)) : State.money(op.comm) + " %",
                                "SurCharge", "0.00"));
                    }
                }
                return rows;
            }
        };
    }
}
