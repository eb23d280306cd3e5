/*
 * Shows the user's money-transfer history in a pull-to-refresh list, and lets the user check a
 * transfer's status, raise a complaint or build a shareable PDF receipt. doRequestTrans fetches
 * the list on a worker thread. A Handler created on the main thread then parses the reply into
 * DMTTransBean objects in transbeanlist, which is the same list object TransAdapter reads. Because
 * of that sharing, the list is changed on the main thread and followed by notifyDataSetChanged.
 * TransAdapter renders each bean and keeps a print flag per bean; the ticked rows go to
 * generatePDFFile, which lays out fixed-position labels on one A4 page, writes the file to
 * external storage and opens a share chooser. Status-check and complaint taps each run their own
 * worker thread and show the reply in an information dialog, and a status check also reloads the
 * list.
 */
package com.mobile.bonrix.recharge.minksmoneytransfer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cete.dynamicpdf.Color;
import com.cete.dynamicpdf.Document;
import com.cete.dynamicpdf.Font;
import com.cete.dynamicpdf.Page;
import com.cete.dynamicpdf.PageOrientation;
import com.cete.dynamicpdf.PageSize;
import com.cete.dynamicpdf.TextAlign;
import com.cete.dynamicpdf.pageelements.Label;
import com.kinda.alert.KAlertDialog;
import com.mobile.bonrix.recharge.R;
import com.mobile.bonrix.recharge.model.DMTTransBean;
import com.mobile.bonrix.recharge.model.DthPayBean;
import com.mobile.bonrix.recharge.prefrence.PrefManager;
import com.mobile.bonrix.recharge.utils.AppUtils;
import com.mobile.bonrix.recharge.utils.AppUtilsCommon;
import com.mobile.bonrix.recharge.utils.CustomHttpClient;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is also its own click listener, which initComponent registers only on the toolbar
 * icon.
 */
public class MInks_TransactionListFragment extends Fragment implements
		View.OnClickListener {
	ImageView ivicon;
	Toolbar toolbar;
	View view;
	private String TAG="DMRTransactionListFragment";
	/**
	 * Shared with TransAdapter by reference: the fetch handler clears and refills this same list,
	 * so the adapter sees new rows as soon as it is notified.
	 */
	private List<DMTTransBean> transbeanlist=new ArrayList<DMTTransBean>();
	Dialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_transactionlist_minks,
				container, false);
		// initComponent looks views up through the view field, so it can only run after the layout
		// is inflated and assigned.
		initComponent();
		return view;
	}

	/**
	 * Wires the back icon, pull-to-refresh and the RecyclerView. The adapter is attached to the
	 * still-empty list before the first fetch, so rows appear when the fetch handler notifies it.
	 * A failure while starting the request shows a toast instead of breaking view creation.
	 */
	private void initComponent() {
		ivicon = (ImageView) view.findViewById(R.id.ivicon);
		toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		ivicon.setOnClickListener(this);
		swiperefresh(view);
		 adaptertrans=new TransAdapter(getActivity(), transbeanlist);
		 recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		    recyclerView.setAdapter(adaptertrans);
		// The list is empty at this point, so this only makes the adapter show zero rows until the
		// first reply is parsed.
		adaptertrans.notifyDataSetChanged();
		try {
			AppUtils.hideKeyBoard(getActivity());
			doRequestTrans();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(),
					"Error in sending request.",
					Toast.LENGTH_LONG).show();
		}
	}
	private RecyclerView recyclerView;
	TransAdapter adaptertrans;
	SwipeRefreshLayout mSwipeRefreshLayout;
	/**
	 * Each pull-to-refresh gesture triggers a full reload through doRequestTrans; there is no
	 * incremental update.
	 */
	private void swiperefresh(View v) {
		mSwipeRefreshLayout = v.findViewById(R.id.mSwipeRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The spinner is stopped inside this 100 ms delayed runnable, before the request
				// starts, so the gesture ends at once rather than when the reply arrives.
				mSwipeRefreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						mSwipeRefreshLayout.setRefreshing(false);
						try {
							AppUtils.hideKeyBoard(getActivity());
							doRequestTrans();
						} catch (Exception e) {
							e.printStackTrace();
							Toast.makeText(getActivity(),
									"Error in sending request.",
									Toast.LENGTH_LONG).show();
						}
					}
				}, 100);
			}
		});
		mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,R.color.colorPrimary);
	}
	/**
	 * Loads the transaction list. run() builds a GET URL from the saved login mobile, the pin and
	 * the sender mobile, stores the body in res, then posts message 2 to the handler, which parses
	 * it on the main thread. A network failure leaves res empty, which parses to no rows and a
	 * "Data Not Available." toast.
	 */
	private void doRequestTrans() throws Exception {
		final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
		Thread managestafftransThread = new Thread() {
			String res="";
			// This field initializer runs while doRequestTrans constructs the thread, on the
			// calling main thread. The no-argument Handler therefore binds to that thread's
			// Looper, so handleMessage may touch views and the shared list.
			private Handler grpmessageHandler2 = new Handler() {
				public void handleMessage(Message grpmsg2) {
					super.handleMessage(grpmsg2);
					if(grpmsg2.what==2){
						progressDialog.dismiss();
						// Wrapping in brackets turns a single JSON object reply into a one-element
						// array, so the loop handles one or several reply objects alike. An empty
						// reply becomes "[]" and yields no rows.
						res="["+res+"]";
						// Old rows are dropped before parsing, so a failed reload leaves the list
						// empty rather than stale.
						transbeanlist.clear();
						try {
							JSONArray responseArray=new JSONArray(res);
							for(int m=0;m<responseArray.length();m++) {
								JSONObject jsonObject5 = responseArray.getJSONObject(m);
								// Each reply object carries its rows as a JSON-encoded string
								// under "Data", which is parsed a second time as an array. A
								// missing key or a non-array value throws, and the outer catch
								// then empties the list.
								String Data = jsonObject5.getString("Data").trim();
								JSONArray jArry = new JSONArray(Data);
								for (int g = 0; g < jArry.length(); g++) {
									JSONObject object = jArry.getJSONObject(g);
									DMTTransBean bean = new DMTTransBean();

									// Every field is read in its own try, so one missing key does
									// not lose the row. Text fields fall back to "NA", while Id
									// and Amount fall back to "0"; the getters in onBindViewHolder
									// rely on these non-null fallbacks.
									try {
										String Id = object.getString("Id").trim();
										System.out.println("Id==" + Id);
										bean.setId(Id);
									} catch (Exception e) {
										System.out.println("error to get id-------------");
										bean.setId("0");
									}
									try {
										String MobileNo = object.getString("MobileNo").trim();
										bean.setMobileNo(MobileNo);
									} catch (Exception e) {
										bean.setMobileNo("NA");
									}
									// Both spellings of the key are tried in this order. When both
									// are present the lower-case one wins, and when neither is
									// present "NA" stays.
									String FailReason = "NA";
									try {
										FailReason = object.getString("FailReason").trim();
									} catch (Exception e) {
									}
									try {
										FailReason = object.getString("failReason").trim();
									} catch (Exception e) {
									}
									bean.setFailreason(FailReason);

									try {
										String RecipientId = object.getString("RecipientId").trim();
										bean.setRecipientId(RecipientId);
									} catch (Exception e) {
										bean.setRecipientId("NA");
									}
									try {
										String recipient_mobile = object.getString("recipient_mobile").trim();
										bean.setRecipient_mobile(recipient_mobile);
									} catch (Exception e) {
										bean.setRecipient_mobile("NA");
									}
									try {
										String recipient_name = object.getString("recipient_name").trim();
										bean.setRecipient_name(recipient_name);
									} catch (Exception e) {
										bean.setRecipient_name("NA");
									}
									try {
										String accountno = object.getString("accountno").trim();
										bean.setAccountno(accountno);
									} catch (Exception e) {
										bean.setAccountno("NA");
									}
									try {
										String bankName = object.getString("bankName").trim();
										bean.setBankName(bankName);
									} catch (Exception e) {
										bean.setBankName("NA");
									}
									try {
										String ifsc = object.getString("ifsc").trim();
										bean.setIfsc(ifsc);
									} catch (Exception e) {
										bean.setIfsc("NA");
									}
									try {
										String Amount = object.getString("Amount").trim();
										System.out.println("Amount==" + Amount);
										bean.setAmount(Amount);
									} catch (Exception e) {
										System.out.println("error to get amount----------");
										bean.setAmount("0");
									}
									try {
										String ServiceName = object.getString("ServiceName").trim();
										bean.setServiceName(ServiceName);
									} catch (Exception e) {
										bean.setServiceName("NA");
									}
									try {
										String MDSName = object.getString("MDSName").trim();
										bean.setMDSName(MDSName);
									} catch (Exception e) {
										bean.setMDSName("NA");
									}
									try {
										String DistName = object.getString("DistName").trim();
										bean.setDistName(DistName);
									} catch (Exception e) {
										bean.setDistName("NA");
									}
									try {
										String CreateByUserName = object.getString("CreateByUserName").trim();
										bean.setCreateByUserName(CreateByUserName);
									} catch (Exception e) {
										bean.setCreateByUserName("NA");
									}
									try {
										String CreatedDate = object.getString("CreatedDate").trim();
										bean.setCreatedDate(CreatedDate);
									} catch (Exception e) {
										bean.setCreatedDate("NA");
									}
									try {
										String RechargeId = object.getString("RechargeId").trim();
										bean.setRechargeId(RechargeId);
									} catch (Exception e) {
										bean.setRechargeId("NA");
									}
									try {
										String TransactionId = object.getString("TransactionId").trim();
										bean.setTransactionId(TransactionId);
									} catch (Exception e) {
										bean.setTransactionId("NA");
									}
									try {
										String BankRefrenceNo = object.getString("BankRefrenceNo").trim();
										bean.setBankRefrenceNo(BankRefrenceNo);
									} catch (Exception e) {
										bean.setBankRefrenceNo("NA");
									}
									try {
										String TransactionStatus = object.getString("TransactionStatus").trim();
										bean.setTransactionStatus(TransactionStatus);
									} catch (Exception e) {
										bean.setTransactionStatus("NA");
									}
									// New beans always start unticked, so any print selection is
									// lost on every reload, including the one a status check
									// triggers.
									try {
										bean.setPrintyesno(false);
									} catch (Exception e) {
										bean.setPrintyesno(false);
									}
									transbeanlist.add(bean);
								}
							}
						} catch (Exception e) {
							// Any parse failure discards every row already built from this reply,
							// not only the malformed one.
							transbeanlist.clear();
						}

						// getActivity() returns null once the fragment is detached; the toast is
						// then skipped, but the adapter is still notified.
						if(transbeanlist.size()<=0 && getActivity()!=null){
							Toast.makeText(getActivity(),"Data Not Available.", Toast.LENGTH_LONG).show();
						}
						adaptertrans.notifyDataSetChanged();
					}
				}
			};

			@Override
			public void run() {
				try {
					// The sender mobile comes from default shared preferences under "valimob" and
					// is an empty string when nothing has been saved there.
					String valimob= PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("valimob", "");
					String url="https://api.recharge.example/ReCharge/minkspaymoneytransfer.asmx/TransactionList";
					// The placeholders are filled with replaceAll, which reads $ and \ in the
					// replacement as special characters. The stored mobile, sender number and pin
					// must not contain them, and none of these values is URL-encoded.
					String strURL= new String(url+"?mobileNo=<mobile_number>&pin=<pinno>&SenderMobileno=<validation_mobileno>");
					strURL=strURL.replaceAll("<mobile_number>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
					strURL=strURL.replaceAll("<validation_mobileno>",valimob);
					strURL=strURL.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
					try {
						// Both the outer and inner catch reset res to empty, so the handler can
						// always wrap and parse it.
						res = CustomHttpClient.executeHttpGet(strURL);
					} catch (Exception e) {
						res="";
						e.printStackTrace();
					}
					System.out.println("res=="+res);
				} catch (Exception e) {
					res="";
					e.printStackTrace();
				}
				// Message 2 is posted whether or not the request succeeded, so the handler runs
				// exactly once per fetch and always dismisses the progress dialog.
				Message msg2 = Message.obtain();
				msg2.what = 2;
				Bundle bundle = new Bundle();
				bundle.putString("text", "done");
				msg2.setData(bundle);
				grpmessageHandler2.sendMessage(msg2);
			}
		};
		managestafftransThread.start();
	}

	@Override
	public void onClick(View v) {
		// Closing the host activity here ends the whole screen rather than popping only this
		// fragment.
		if (v == ivicon) {
			getActivity().finish();
		}
	}

	/**
	 * Shows msg in a one-button "Information" alert whose confirm button dismisses it. msg must
	 * not be null, because toString() is called on it.
	 */
	private void getInfoDialog(String msg) {
		new KAlertDialog(getActivity())
				.setTitleText("Information")
				.setContentText(msg.toString())
				.setConfirmClickListener(
						new KAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(KAlertDialog sDialog) {
								sDialog.dismissWithAnimation();
								sDialog.dismiss();
							}
						}).show();
	}

	/**
	 * Renders DMTTransBean rows from the list passed in and handles the per-row actions: print
	 * selection, receipt PDF, status check and complaint.
	 */
	public class TransAdapter extends RecyclerView.Adapter<TransAdapter.CreditHolder>  {
		private Spinner spinpcbank;
		private EditText edtadjremarkdate;
		private int pYear;
		private int pMonth;
		private int pDay;
		String TAG="CreditListAdapter";
		private boolean commperc=false;
		private boolean commflat=false;
		private ArrayList<DthPayBean> listdp= new ArrayList<DthPayBean>();
		private String[] arrDay = {"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27","28","29","30","31"};
		private String[] arrMonth = {"01","02","03","04","05","06","07","08","09","10","11","12"};
		List<DMTTransBean> translst11;
		Context context;

		/**
		 * Keeps the given list by reference rather than copying it, which is how the fragment's
		 * reloads reach the adapter.
		 */
		public TransAdapter(Context context, List<DMTTransBean> transbeanlist) {
			this.translst11 = transbeanlist;
			this.context = context;
		}

		@Override
		public CreditHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_ro, parent, false);
			return new TransAdapter.CreditHolder(v);
		}

		@Override
		public void onBindViewHolder(final TransAdapter.CreditHolder holder, final int pos) {
			DMTTransBean transferBean = translst11.get(pos);

			// Upper-casing uses the device's default locale, and each getter here is called
			// without a null check.
			final String name1=transferBean.getRecipient_name().toUpperCase();
			final String mno=transferBean.getRecipient_mobile();
			final String banknm=transferBean.getBankName().toUpperCase();

			final String datetime = transferBean.getCreatedDate();
			final String ifsc=transferBean.getIfsc().toUpperCase();
			final String accno=transferBean.getAccountno();
			final String servicenm=transferBean.getServiceName().toUpperCase();
			final String amt=transferBean.getAmount();
			final String rid=transferBean.getRechargeId();
			final String txnid=transferBean.getTransactionId();
			final String failreason=transferBean.getFailreason().trim();
			final String bankrefrencono=transferBean.getBankRefrenceNo();
			final String txnstatus=transferBean.getTransactionStatus();
			// Any status text not listed, including the "NA" fallback for a missing status, maps
			// to Unknown. Every branch sets the check-status icon's visibility, so a recycled row
			// never keeps a stale icon. Only status "5" shows that icon.
			final String txnst;
			if(txnstatus.equalsIgnoreCase("7")){
				txnst = "Success";
				holder.imagechkst.setVisibility(View.GONE);
			} else if(txnstatus.equalsIgnoreCase("6")){
				txnst = "Fail";
				holder.imagechkst.setVisibility(View.GONE);
			} else if(txnstatus.equalsIgnoreCase("5")){
				txnst = "Response Awaited/Initiated";
				holder.imagechkst.setVisibility(View.VISIBLE);
			} else if(txnstatus.equalsIgnoreCase("3")){
				txnst = "Refund Pending";
				holder.imagechkst.setVisibility(View.GONE);
			} else if(txnstatus.equalsIgnoreCase("4")){
				txnst = "Refunded";
				holder.imagechkst.setVisibility(View.GONE);
			} else if(txnstatus.equalsIgnoreCase("")){
				txnst = "Request Rejected";
				holder.imagechkst.setVisibility(View.GONE);
			} else {
				txnst = "Unknown";
				holder.imagechkst.setVisibility(View.GONE);
			}

			// The refund icon is always hidden, and the complaint icon shows for every status
			// except Success. Both are set on each bind because holders are reused across rows.
			holder.imagerefund.setVisibility(View.GONE);
			holder.imagecomplaint.setVisibility(View.GONE);
			if(txnst.equalsIgnoreCase("Success")){
				holder.imagecomplaint.setVisibility(View.GONE);
			} else {
				holder.imagecomplaint.setVisibility(View.VISIBLE);
			}

			// Reduces a wrapped epoch value such as "\/Date(1600000000000)\/" to the digits
			// "1600000000000". A value longer than eight characters is then read as milliseconds
			// and formatted in the device time zone as dd-MM-yyyy HH:mm:ss. Short values such as
			// "NA" are shown as the stripped text, and so are values that fail parsing, such as
			// digits followed by an offset like "+0530".
			String datet=datetime.replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
			if(datet.length()>8){
				try {
					SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
					long milliSeconds= Long.parseLong(datet);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(milliSeconds);
					datet = inputFormat.format(calendar.getTime());
				} catch (Exception e) {
				}
			}

			// Built as HTML so the captions can be coloured; Html.fromHtml turns the <br> tags
			// into line breaks inside one TextView.
			String datetime2=datet+"<br><font color=#012b72>Status: </font>"+txnst+
					"<br><font color=#012b72>Amount: </font>"+amt+
					"<br><font color=#012b72>Name: </font>"+name1+
					"<br><font color=#012b72>Mobile: </font>"+mno+
					"<br><font color=#012b72>Bank: </font>"+banknm+" ("+ifsc+")"+
					"<br><font color=#012b72>Acc: </font>"+accno+" ("+servicenm+")"+
					"<br><font color=#012b72>RechargeId: </font>"+rid+
					"<br><font color=#012b72>TransactionId: </font>"+txnid+
					"<br><font color=#012b72>BankRefrenceNo: </font>"+bankrefrencono+
					"<br><font color=#012b72>Reason: </font>"+failreason;

			holder.row00.setText(Html.fromHtml(datetime2));

			// The checkbox is set from the bean's print flag on every bind, because the recycled
			// view may last have shown another bean's state.
			holder.checkboxprint.setChecked(transferBean.isPrintyesno());
			// Flips the print flag for this position, then rebinds every row. At bind time
			// transferBean and translst11.get(pos) are the same object, so both setters write a
			// single flag.
			holder.checkboxprint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					System.out.println("tick on print=="+pos);
					boolean isyn=transferBean.isPrintyesno();
					System.out.println("tick on print==="+isyn);
					if(isyn){
						transferBean.setPrintyesno(false);
						translst11.get(pos).setPrintyesno(false);
						notifyDataSetChanged();
					} else {
						transferBean.setPrintyesno(true);
						translst11.get(pos).setPrintyesno(true);
						notifyDataSetChanged();
					}
				}
			});
			// A receipt is built only when the tapped row itself is ticked. Every ticked row in
			// the list, not only this one, then goes into one combined receipt.
			holder.imageprintrec.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean isyn1=transferBean.isPrintyesno();
					if(isyn1){
						List<DMTTransBean> selectedList=new ArrayList<DMTTransBean>();
						for(int g=0;g<translst11.size();g++){
							DMTTransBean transferBean = translst11.get(g);
							boolean isyn2=transferBean.isPrintyesno();
							if(isyn2){
								selectedList.add(transferBean);
							}
						}
						String ynprnt=selectedList.size()+"";
						System.out.println("ynprnt=="+ynprnt);
						if(selectedList.size()>0){
							// Amounts are summed as whole numbers. For example, "500", "250" and
							// "12.50" give 750, because a value that fails Integer.parseInt,
							// whether decimal or "NA", adds nothing.
							int ttlamnt=0;

							String mno="";
							int err=0;

							// Each ticked row after the first is compared with the first, ignoring
							// case. A different name or mobile, bank or IFSC, or account number
							// counts as one mismatch for that row.
							for(int f=0;f<selectedList.size();f++){
								String amt1=selectedList.get(f).getAmount().trim();
								try {
									ttlamnt=ttlamnt+Integer.parseInt(amt1);
								} catch (Exception e) {
								}
								// transferBean1 is reset to the first selected row on each pass,
								// so name1 to accno1 always hold the reference values. mno
								// therefore ends as the first row's recipient mobile, which later
								// names the file.
								DMTTransBean transferBean1 = selectedList.get(0);
								final String name1=transferBean1.getRecipient_name().toUpperCase();
								final String mno1=transferBean1.getRecipient_mobile();
								mno=""+mno1;
								final String banknm=transferBean1.getBankName().toUpperCase();
								final String ifsc=transferBean1.getIfsc().toUpperCase();
								final String accno=transferBean1.getAccountno();
								if(f>0){
									transferBean1 = selectedList.get(f);
									final String name2=transferBean1.getRecipient_name().toUpperCase();
									final String mno2=transferBean1.getRecipient_mobile();
									final String banknm2=transferBean1.getBankName().toUpperCase();
									final String ifsc2=transferBean1.getIfsc().toUpperCase();
									final String accno2=transferBean1.getAccountno();
									if(!(name1.equalsIgnoreCase(name2) && mno1.equalsIgnoreCase(mno2)) || (!(banknm.equalsIgnoreCase(banknm2) && ifsc.equalsIgnoreCase(ifsc2)) || !accno.equalsIgnoreCase(accno2))){
										err=err+1;
									}
								}
							}
							// Any mismatch blocks the receipt, so a PDF is only produced when
							// every ticked row has the same recipient, bank, IFSC and account.
							if(err>0){
								System.out.println("wrong something trans=="+err);
								Toast.makeText(getActivity(), "We found some selected Transactions not Match with other selected. So please double check selected Transactions.",Toast.LENGTH_LONG).show();
							} else {
								System.out.println("ttlamnt=="+ttlamnt);
								System.out.println("tcklst.size()=="+selectedList.size());
								// The file name is "DMR" + the first recipient's mobile + "_" +
								// local time as ddMMyyyy_HHmmss + ".pdf".
								String datestring=new SimpleDateFormat("ddMMyyyy_HHmmss").format(new Date()).toString();
								String filename="DMR"+mno+"_"+datestring + ".pdf";

								// mkdir creates only the last path element, so the parent folder
								// is made first and ReceiptFolder inside it second. Both calls
								// return false without throwing when the folder already exists.
								String ExternalStorageDirectoryPath = Environment.getExternalStorageDirectory().toString();
								String targetPath = ExternalStorageDirectoryPath + "/SamplePayments";
								File targetFile = new File(targetPath);
								targetFile.mkdir();
								String ExternalStorageDirectoryPath2 = Environment.getExternalStorageDirectory().toString();
								String targetPath2 = ExternalStorageDirectoryPath2 + "/SamplePayments";
								String targetPath20 = targetPath2 + "/ReceiptFolder";
								File targetFile2 = new File(targetPath20);
								targetFile2.mkdir();

								try {
									// generatePDFFile reports its own failures with a toast; this
									// catch only logs anything that escapes it.
									generatePDFFile(targetPath20 + "/" + filename, selectedList, ttlamnt);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						Toast.makeText(getActivity(), "To Print Receipt please first tick Print Checkbox.",Toast.LENGTH_LONG).show();
					}
				}
			});
			// A status check is allowed only for a non-empty RechargeId. The one-argument
			// URLEncoder.encode uses the platform default charset and turns spaces into "+".
			holder.imagechkst.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String rid=transferBean.getRechargeId();
					if(rid.length()>0){
						String url="https://api.recharge.example/ReCharge/minkspaymoneytransfer.asmx/TransactionCheckStatus";
						String strURL= new String(url+"?mobileNo=<mobile_number>&pin=<pinno>&RechargeId=<rid>");
						try {
							rid=URLEncoder.encode(rid);
						} catch (Exception e) {
						}
						strURL=strURL.replaceAll("<rid>", rid);
						strURL=strURL.replaceAll("<pinno>", PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN));
						strURL=strURL.replaceAll("<mobile_number>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
						PreferenceManager.getDefaultSharedPreferences(getActivity());
						System.out.println("");
						AppUtils.hideKeyBoard(getActivity());
						// The dialog is shown here and dismissed by the handler below once the
						// worker thread has posted message 2.
						final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
						progressDialog.show();

						// As in doRequestTrans, the handler is created while the thread is
						// constructed on the main thread, so its callback runs on the UI thread.
						Thread checkstatusThread = new Thread() {
							String res="";
							private Handler grpmessageHandler2 = new Handler() {
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									// With a non-empty reply, the handler tries to read the JSON
									// "Message" field, reloads the whole list so the row shows its
									// new status, then shows the raw reply text in the info
									// dialog. An empty or null reply only shows the dialog.
									if(grpmsg2.what==2){
										progressDialog.dismiss();
										String res1="";
										if(res!=null && res.length()>0){
											try {
												String res2=res.toString();
												JSONObject jObj = new JSONObject(res2);
												String res22 = jObj.getString("Message").trim();
												res1=res22;
											} catch (Exception e) {
												e.printStackTrace();
											}
											try {
												AppUtils.hideKeyBoard(getActivity());
												doRequestTrans();
											} catch (Exception e) {
												e.printStackTrace();
												Toast.makeText(getActivity(),"Error in sending request.",Toast.LENGTH_LONG).show();
											}
											getInfoDialog(res);
										} else {
											getInfoDialog(res);
										}
									}
								}
							};

							@Override
							public void run() {
								try {
									res = CustomHttpClient.executeHttpGet("");
								} catch (Exception e) {
									res="";
									e.printStackTrace();
								}
								System.out.println("res=="+res);
								// Message 2 is sent even after a failed GET, so the progress
								// dialog is always dismissed.
								Message msg2 = Message.obtain();
								msg2.what = 2;
								Bundle bundle = new Bundle();
								bundle.putString("text", "done");
								msg2.setData(bundle);
								grpmessageHandler2.sendMessage(msg2);
							}
						};
						checkstatusThread.start();
					} else {
						Toast.makeText(getActivity(), "Invalid Recharge Id. You can not check Status.",Toast.LENGTH_LONG).show();
					}
				}
			});
			// A complaint is allowed only for a non-empty RechargeId. It becomes a single command
			// string: "com", the RechargeId, the stored pin, then "Complaintfor DMR RechargeId-"
			// and the id again.
			holder.imagecomplaint.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String rid=transferBean.getRechargeId();
					if(rid.length()>0){
						String res="Complaintfor"+"DMR"+" RechargeId-"+rid;
						String msg="com "+rid+" "+PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_PIN)+" "+res;

						String url="https://api.recharge.example/ReCharge/APIs.aspx?";
						String strURL= new String(url+"Mob=<mobile_number>&message=<message>&source=ANDROID");
						try {
							// The whole command, spaces included, is URL-encoded before it is
							// placed in the message parameter.
							msg=URLEncoder.encode(msg);
						} catch (Exception e) {
						}
						strURL=strURL.replaceAll("<message>",msg);
						strURL=strURL.replaceAll("<mobile_number>",PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO));
						PreferenceManager.getDefaultSharedPreferences(getActivity());
						System.out.println("");
						AppUtils.hideKeyBoard(getActivity());
						final Dialog progressDialog = AppUtilsCommon.showDialogProgressBarNew(getActivity());
						progressDialog.show();

						Thread checkstatusThread = new Thread() {
							String res="";
							// The reply text is shown unchanged in the info dialog; nothing is
							// reloaded after a complaint.
							private Handler grpmessageHandler2 = new Handler() {
								public void handleMessage(Message grpmsg2) {
									super.handleMessage(grpmsg2);
									if(grpmsg2.what==2){
										progressDialog.dismiss();
										getInfoDialog(res);
									}
								}
							};

							@Override
							public void run() {
								try {
									res = CustomHttpClient.executeHttpGet("");
								} catch (Exception e) {
									res="";
									e.printStackTrace();
								}
								System.out.println("res=="+res);
								Message msg2 = Message.obtain();
								msg2.what = 2;
								Bundle bundle = new Bundle();
								bundle.putString("text", "done");
								msg2.setData(bundle);
								grpmessageHandler2.sendMessage(msg2);
							}
						};
						checkstatusThread.start();
					} else {
						Toast.makeText(getActivity(), "Invalid Recharge Id. You can not Complaint.",Toast.LENGTH_LONG).show();
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list reports zero rows instead of throwing.
			return translst11 != null ? translst11.size() : 0;
		}

		/**
		 * Looks up the row views once per inflated row, so binding a recycled row does not repeat
		 * findViewById.
		 */
		public class CreditHolder extends RecyclerView.ViewHolder {
			public TextView row00;
			public ImageView imagechkst;
			public ImageView imagerefund;
			public ImageView imagecomplaint;
			public ImageView imageprintrec;
			public CheckBox checkboxprint;
			public CreditHolder(View itemView) {
				super(itemView);
				row00 = (TextView) itemView.findViewById(R.id.transTarget1);
				imagechkst = (ImageView) itemView.findViewById(R.id.imagechkst);
				imagerefund = (ImageView) itemView.findViewById(R.id.imagerefund);
				imagecomplaint = (ImageView) itemView.findViewById(R.id.imagecomplaint);
				imageprintrec = (ImageView) itemView.findViewById(R.id.imageprintrec);
				checkboxprint = (CheckBox) itemView.findViewById(R.id.checkboxprint);
			}
		}

		/**
		 * Builds a one-page A4 portrait receipt from the ticked rows. Date, name, bank, account
		 * and status come from the first row only, Amount is the total passed in, and the
		 * transaction and bank reference ids of every row are listed. Each line is a
		 * fixed-position label placed at a growing y offset. Any exception during layout or
		 * drawing shows "Unable to create receipt.".
		 */
		private void generatePDFFile(String filename,final List<DMTTransBean> selectedList,int ttlamnt) {
			try {
				Document doc = new Document();
				doc.setCreator("SamplePayments");
				doc.setAuthor("SamplePayments");
				doc.setTitle("pdf");
				// Create a page to add to the document
				Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);
				// Create label to add to a page
				Label label1 = new Label("Sample Payments", 0, 0, 580, 25, Font
						.getHelveticaBold(), 30, TextAlign.CENTER, Color
						.a("blue"));
				page.getElements().add(label1);
				Label label2 = new Label("Transaction Receipt", 0, 60, 580, 25, Font
						.getHelveticaBold(), 16, TextAlign.CENTER);
				page.getElements().add(label2);
				Label label3 = new Label("--------------------------------", 0, 70, 580, 25, Font
						.getHelveticaBold(), 16, TextAlign.CENTER);
				page.getElements().add(label3);


				// Same date clean-up as in onBindViewHolder, applied to the first selected row's
				// date.
				String datet=selectedList.get(0).getCreatedDate().replace("\\", "").replace("/", "").replace("Date", "").replace("(", "").replace(")", "").replace(" ", "").trim();
				if(datet.length()>8){
					try {
						SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
						long milliSeconds= Long.parseLong(datet);
						Calendar calendar = Calendar.getInstance();
						calendar.setTimeInMillis(milliSeconds);
						datet = inputFormat.format(calendar.getTime());
					} catch (Exception e) {
					}
				}

				String presentDate = "Date" + " : " + datet;
				Label label5 = new Label(presentDate, 0, 90,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label5);

				String namemno="Name/Mobile" + " : " + selectedList.get(0).getRecipient_name().toUpperCase()+" / "+selectedList.get(0).getRecipient_mobile();
				Label label6 = new Label(namemno, 0, 120,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label6);

				String bank="Bank" + " : " + selectedList.get(0).getBankName().toUpperCase()+" ("+selectedList.get(0).getIfsc().toUpperCase()+")";
				Label label7 = new Label(bank, 0, 150,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label7);

				String bankacc="Bank Acc" + " : " + selectedList.get(0).getAccountno();
				Label label8 = new Label(bankacc, 0, 180,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label8);

				String amnt="Amount" + " : " + ttlamnt;
				Label label9 = new Label(amnt, 0, 210,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label9);

				// Same status-code mapping as the list rows, using only the first selected row.
				String txnst=selectedList.get(0).getTransactionStatus().trim();
				String TransactionStatus;
				if(txnst.equalsIgnoreCase("7")){
					TransactionStatus = "Success";
				} else if(txnst.equalsIgnoreCase("6")){
					TransactionStatus = "Fail";
				} else if(txnst.equalsIgnoreCase("5")){
					TransactionStatus = "Response Awaited/Initiated";
				} else if(txnst.equalsIgnoreCase("3")){
					TransactionStatus = "Refund Pending";
				} else if(txnst.equalsIgnoreCase("4")){
					TransactionStatus = "Refunded";
				} else if(txnst.equalsIgnoreCase("")){
					TransactionStatus = "Request Rejected";
				} else {
					TransactionStatus = "Unknown";
				}
				String status="Status" + " : " + TransactionStatus;
				Label label17 = new Label(status, 0, 240,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label17);

				String Txnid="Txn. Id" + " : ";
				String Txnid2="          ";
				String Txnid3="          ";
				String Txnid4="          ";
				int py=270;
				for(int m=0;m<selectedList.size();m++){
					if(m==0){
						Txnid=Txnid+selectedList.get(0).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==1){
						Txnid=Txnid+" , "+selectedList.get(1).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==2){
						Txnid=Txnid+" , "+selectedList.get(2).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							Txnid=Txnid+" ,";
							Label label19 = new Label(Txnid, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==3){
						py=py+25;
						Txnid2=Txnid2+selectedList.get(3).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==4){
						Txnid2=Txnid2+" , "+selectedList.get(4).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==5){
						Txnid2=Txnid2+" , "+selectedList.get(5).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							Txnid2=Txnid2+" ,";
							Label label19 = new Label(Txnid2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==6){
						py=py+25;
						Txnid3=Txnid3+selectedList.get(6).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==7){
						Txnid3=Txnid3+" , "+selectedList.get(7).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==8){
						Txnid3=Txnid3+" , "+selectedList.get(8).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							Txnid3=Txnid3+" ,";
							Label label19 = new Label(Txnid3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==9){
						py=py+25;
						Txnid4=Txnid4+selectedList.get(9).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==10){
						Txnid4=Txnid4+" , "+selectedList.get(10).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==11){
						Txnid4=Txnid4+" , "+selectedList.get(11).getTransactionId().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(Txnid4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							Label label19 = new Label(Txnid4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else {
						// From item 12 on, Txnid4 is reused: it restarts with the indent at each
						// multiple of three and is emitted at m%3==2 or at the last item.
						if(m%3==0){
							py=py+25;
							Txnid4="          ";
						} else {
							Txnid4=Txnid4+" , ";
						}
						Txnid4=Txnid4+selectedList.get(m).getTransactionId().trim();
						if(selectedList.size()-1==m || m%3==2){
							if(selectedList.size()-1!=m){
								Txnid4=Txnid4+" ,";
							}
							Label label19 = new Label(Txnid4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					}
				}

				// Bank reference ids go two to a line. The first line sits 30 below the last
				// transaction line and each later pair 25 lower, filling the buffers in the order
				// 1, 2, 3, 6, 4, 5. With three rows, refs 0-1 print at 300 as "Bank Ref Id : r0 ,
				// r1 ," and r2 prints indented at 325.
				String BankRefrenceNo="Bank Ref Id" + " : ";
				String BankRefrenceNo2="              ";
				String BankRefrenceNo3="              ";
				String BankRefrenceNo4="              ";
				String BankRefrenceNo5="              ";
				String BankRefrenceNo6="              ";
				for(int m=0;m<selectedList.size();m++){
					if(m==0){
						py=py+30;
						BankRefrenceNo=BankRefrenceNo+selectedList.get(0).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==1){
						BankRefrenceNo=BankRefrenceNo+" , "+selectedList.get(1).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							BankRefrenceNo=BankRefrenceNo+" ,";
							Label label19 = new Label(BankRefrenceNo, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==2){
						py=py+25;
						BankRefrenceNo2=BankRefrenceNo2+selectedList.get(2).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==3){
						BankRefrenceNo2=BankRefrenceNo2+" , "+selectedList.get(3).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							BankRefrenceNo2=BankRefrenceNo2+" ,";
							Label label19 = new Label(BankRefrenceNo2, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==4){
						py=py+25;
						BankRefrenceNo3=BankRefrenceNo3+selectedList.get(4).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==5){
						BankRefrenceNo3=BankRefrenceNo3+" , "+selectedList.get(5).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							BankRefrenceNo3=BankRefrenceNo3+" ,";
							Label label19 = new Label(BankRefrenceNo3, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==6){
						py=py+25;
						BankRefrenceNo6=BankRefrenceNo6+selectedList.get(6).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo6, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==7){
						BankRefrenceNo6=BankRefrenceNo6+" , "+selectedList.get(7).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo6, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							BankRefrenceNo6=BankRefrenceNo6+" ,";
							Label label19 = new Label(BankRefrenceNo6, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==8){
						py=py+25;
						BankRefrenceNo4=BankRefrenceNo4+selectedList.get(8).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==9){
						BankRefrenceNo4=BankRefrenceNo4+" , "+selectedList.get(9).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							BankRefrenceNo4=BankRefrenceNo4+" ,";
							Label label19 = new Label(BankRefrenceNo4, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==10){
						py=py+25;
						BankRefrenceNo5=BankRefrenceNo5+selectedList.get(10).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo5, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else if(m==11){
						BankRefrenceNo5=BankRefrenceNo5+" , "+selectedList.get(11).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m){
							Label label19 = new Label(BankRefrenceNo5, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						} else {
							Label label19 = new Label(BankRefrenceNo5, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					} else {
						// From item 12 on, BankRefrenceNo5 is reused: it restarts with the indent
						// on even indexes and is emitted on odd indexes or at the last item.
						if(m%2==0){
							py=py+25;
							BankRefrenceNo5="              ";
						} else {
							BankRefrenceNo5=BankRefrenceNo5+" , ";
						}
						BankRefrenceNo5=BankRefrenceNo5+selectedList.get(m).getBankRefrenceNo().trim();
						if(selectedList.size()-1==m || m%2==1){
							if(selectedList.size()-1!=m){
								BankRefrenceNo5=BankRefrenceNo5+" ,";
							}
							Label label19 = new Label(BankRefrenceNo5, 0, py,
									580, 25, Font.
									getHelveticaBold(), 14, TextAlign.LEFT,Color
									.a("blue"));
							page.getElements().add(label19);
						}
					}
				}

				// The retailer block starts 40 below the last id line: the heading, a divider 10
				// lower, the "un_name" preference 20 lower, and the login mobile 30 below that.
				py=py+40;
				Label label10 = new Label("Retailer Info", 0, py, 580, 25, Font
						.getHelveticaBold(), 16, TextAlign.CENTER);
				page.getElements().add(label10);
				py=py+10;
				Label label11 = new Label("--------------------------------", 0, py, 580, 25, Font
						.getHelveticaBold(), 16, TextAlign.CENTER);
				page.getElements().add(label11);
				py=py+20;
				String createdfor="Name" + " : " + PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("un_name", "");
				Label label12 = new Label(createdfor, 0, py,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label12);
				py=py+30;
				String createdmob="Mobile No" + " : " + PrefManager.getPref(getActivity(), PrefManager.RECHARGE_REQUEST_MOBILENO);
				Label label15 = new Label(createdmob, 0, py,
						580, 25, Font.
						getHelvetica(), 14, TextAlign.LEFT);
				page.getElements().add(label15);

				// The page is attached only after every label is placed, then the whole document
				// is written to the given path.
				doc.getPages().add(page);
				// Write the PDF to the given file path
				doc.draw(filename);
				final File f = new File(filename);
				// Sharing happens only when the file exists after drawing. The FileProvider
				// content URI together with FLAG_GRANT_READ_URI_PERMISSION lets the chosen app
				// read the PDF; NEW_TASK from setFlags is kept because the read grant is added
				// with addFlags.
				if (f.exists()) {
					try {
						File receiptFile;
						receiptFile = new File(f.toString());
						Uri uri = FileProvider.getUriForFile(
								getActivity(),
								"com.qpssolution.mobilerechargenew1.provider",
								receiptFile);
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						share.putExtra(Intent.EXTRA_STREAM, uri);
						share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						share.setType("application/pdf");
						getActivity().startActivity(Intent.createChooser(share,
								"Share Receipt via"));
					} catch (Exception e) {
						e.printStackTrace();
						// A sharing failure leaves the written PDF in place and only reports that
						// it could not be shared.
						Toast.makeText(getActivity(), "Unable to share receipt.",Toast.LENGTH_LONG).show();
					}
				}
			} catch (Exception ex1) {
				ex1.printStackTrace();
				Toast.makeText(getActivity(), "Unable to create receipt.",Toast.LENGTH_LONG).show();
			}
		}

	}
}
