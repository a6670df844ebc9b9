/*
 * Runs the first step of a transaction entry form: the user picks a transaction type, sub-type,
 * document type, document number and date, and the result goes to the host activity. Config maps
 * loaded in onCreate drive cascading choices: choosing a type rebuilds the sub-type list, and
 * choosing a sub-type rebuilds the document-type list. onActivityCreated wires the views in a
 * fixed order: option lists first, then values from a previous transaction or the first type, then
 * submit state and listeners. Submitting validates each field and passes a new object to the
 * host's callback. A bottom strip prompts phone verification while the user's phone is unverified.
 */
package in.midezo.android.generation.view.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import in.midezo.android.R;
import in.midezo.android.generation.callbacks.TransactionObjectCallback;
import in.midezo.android.session.UserSession;
import in.midezo.android.data.BaseRadioOptionObject;
import in.midezo.android.data.ConfigDto;
import in.midezo.android.data.TransactionObjectDto;
import in.midezo.android.data.login.GSPLoginResponseDto;
import in.midezo.android.tracking.BaseTrackedFragment;
import in.midezo.android.utils.AnalyticsTracker;
import in.midezo.android.utils.AppUtils;
import in.midezo.android.utils.CommonLib;
import in.midezo.android.views.TitleEdittext;
import in.midezo.android.views.activities.BaseActivity;
import in.midezo.android.views.activities.UpdatePhoneActivity;
import in.midezo.android.views.components.CustomTextRadioGroup;
import in.midezo.android.views.components.DateSelection;
import in.midezo.android.views.components.OptionSelection;
import in.midezo.android.views.components.SubmitButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransactionDetailsFragment extends BaseTrackedFragment {
	public static final  String                              TAG = "TransactionDetailsFragment";
	@BindView(R.id.transactionType) CustomTextRadioGroup                           transactionTypeRadioGroup;
	@BindView(R.id.subType) OptionSelection subTypeOption;
	@BindView(R.id.documentType) OptionSelection vDocumentType;
	@BindView(R.id.documentNumber) TitleEdittext   documentNumber;
	@BindView(R.id.dateSelection) DateSelection   dateSelection;
	@BindView(R.id.submit) SubmitButton    submit;
	@BindView(R.id.bottom_strip_container) View vBottomStripContainer;
	/**
	 * Transaction-type radio entries built by loadConfig in config order; the list is empty when
	 * the config has no type map.
	 */
	List<BaseRadioOptionObject>                            radioOptions;
	/**
	 * User session read for phone verification status; it is package-visible and assigned from
	 * outside the class, and it must be set before onActivityCreated because setupInitialState and
	 * resetEvents both read it.
	 */
	UserSession                                            clickTracker;
	private LinkedHashMap<String, LinkedHashMap<String, String>>        transactionSubTypeMap;
	/**
	 * Maps transaction type id to sub-type id to document-type indexes, and each index's string
	 * form is a key into documentTypes; for example, type "1" with sub-type "2" mapping to [4]
	 * offers only documentTypes.get("4").
	 */
	private LinkedHashMap<String, LinkedHashMap<String, ArrayList<Integer>>> subTypeDocumentIndexes;
	private LinkedHashMap<String, String>                                    documentTypes;
	/**
	 * Sub-type id to display name, used to label the sub-type choices.
	 */
	private LinkedHashMap<String, String>                                    subTypeNames;
	/**
	 * Previous entry taken from the arguments and used only to prefill the form; submitting builds
	 * a fresh object and leaves this one unchanged.
	 */
	private TransactionObjectDto                           transactionObject;
	private TransactionObjectCallback                      transactionObjectCallback;

	public TransactionDetailsFragment() {
		// Required empty public constructor
	}

	/**
	 * Stores the object under "transaction_detail_object" so that onCreate can read it back,
	 * including when the fragment is recreated from its arguments.
	 */
	public static TransactionDetailsFragment newInstance(TransactionObjectDto transactionObject) {
		TransactionDetailsFragment fragment = new TransactionDetailsFragment();
		Bundle args = new Bundle();
		args.putSerializable("transaction_detail_object", transactionObject);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_transaction_detail;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must implement the callback, and submitClicked also casts it to BaseActivity,
		// so the host must be one as well; attaching to any other context throws.
		if(context instanceof TransactionObjectCallback) {
			transactionObjectCallback = (TransactionObjectCallback) context;
		}
		else {
			throw new RuntimeException(context.toString() +
					"must implement EWayBillGenerationInterface");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(getArguments() != null) {
			transactionObject = (TransactionObjectDto) getArguments().getSerializable(
					"transaction_detail_object");
		}
		// The config maps are loaded here, before onActivityCreated, because every later setup
		// step reads them.
		loadConfig();

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// setupInitialState runs before populateFields so the option lists and the type listener
		// exist before prior values are selected.
		setupInitialState();
		populateFields();
		refreshSubmitState();
		resetEvents();
		documentNumber.setAllCaps();
		// Each edit re-checks whether the document number is empty and enables or disables submit.
		documentNumber.setTextChangedListener(() -> refreshSubmitState());
	}

	private void resetEvents() {
		// On a sub-type choice, offers only the document types mapped for the current transaction
		// type and that sub-type, and preselects whichever key the HashMap iterates first; an
		// empty index list would make next() throw.
		subTypeOption.setOptionSelectionCallback(selectedOption -> {
			ArrayList<Integer>
					indexes =
					subTypeDocumentIndexes.get(transactionTypeRadioGroup.getSelectedOptionId()).get(selectedOption);
			Map<String, String> documentOptions = new HashMap<>();
			for(Integer docIndex : indexes) {
				documentOptions.put(docIndex.toString(), documentTypes.get(docIndex.toString()));
			}
			vDocumentType.setOptions(documentOptions, documentOptions.keySet().iterator().next(),
					getString(R.string.document_type));
			vBottomStripContainer.setVisibility(View.GONE);
		});

		vDocumentType.setOptionSelectionCallback(selectedOption -> {
			vBottomStripContainer.setVisibility(View.GONE);
		});

		// Shows or hides the verification strip on each user emission; the subscription is handed
		// to addDisposables.
		addDisposables(clickTracker.observeUser().subscribe( (gspLoginResponseDto -> {
			if(gspLoginResponseDto.getPhoneVerificationStatus() == GSPLoginResponseDto.PhoneVerificationStatus.NOT_VERIFIED) {
				vBottomStripContainer.setVisibility(View.VISIBLE);
			}
			else {
				vBottomStripContainer.setVisibility(View.GONE);
			}
		})));
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropped so the fragment stops holding the detached host.
		transactionObjectCallback = null;
	}

	private void setupInitialState() {
		// Choosing a transaction type rebuilds the sub-type choices from that type's keys in
		// subTypeDocumentIndexes, named via subTypeNames; they are collected in a HashMap, so the
		// preselected sub-type is whichever key it iterates first, not necessarily the first
		// configured.
		transactionTypeRadioGroup.setOptions(getString(R.string.transaction_type_compulsory),
				radioOptions, (selectedOptionId) -> {
					LinkedHashMap<String, ArrayList<Integer>>
							optionIndexes =
							subTypeDocumentIndexes.get(selectedOptionId);
					Map<String, String> subTypeOptions = new HashMap<>();
					for(String subTypeId : optionIndexes.keySet()) {
						subTypeOptions.put(subTypeId, subTypeNames.get(subTypeId));
					}
					subTypeOption.setOptions(subTypeOptions,
							subTypeOptions.keySet().iterator().next(),
							getString(R.string.sub_type));
				});
		vDocumentType.setPlaceHolder(getString(R.string.document_type_compulsory));
		// Until a sub-type is chosen, the full document-type map is offered, with its first
		// configured key preselected.
		vDocumentType.setOptions(documentTypes, documentTypes.keySet().iterator().next(),
				getString(R.string.document_type));
		documentNumber.setTitle(getString(R.string.document_number_compulsory));
		// Defaults the date to today; populateFields may replace it with a stored date.
		dateSelection.setDate(new Date());
		if(clickTracker.getUser().getPhoneVerificationStatus() == GSPLoginResponseDto.PhoneVerificationStatus.NOT_VERIFIED) {
			vBottomStripContainer.setVisibility(View.VISIBLE);
		}
	}

	private void loadConfig() {
		ConfigDto config = application.getConfig();
		LinkedHashMap<String, String>
				transactionTypes =
				config.getTransactionTypeMap();
		transactionSubTypeMap = config.getTransactionTypeSubtypeMap();
		subTypeDocumentIndexes =
				config.getTransactionTypeSubtypeDocumentMap();
		documentTypes = config.getDocumentTypeMap();
		subTypeNames = config.getTransactionSubTypeMap();

		radioOptions = new ArrayList<>();
		if(transactionTypes != null) {
			// Entries keep the LinkedHashMap order, so the radio group lists types in the order
			// the config gives them.
			for(Map.Entry<String, String> transactionTypeEntry : transactionTypes.entrySet()) {
				BaseRadioOptionObject option = new BaseRadioOptionObject();
				option.setId(transactionTypeEntry.getKey());
				option.setName(transactionTypeEntry.getValue());
				option.setSelected(false);
				radioOptions.add(option);
			}
		}
	}

	private void populateFields() {
		// Restores each stored field that is set; without a prior object, the first configured
		// type is selected instead, and nothing is selected when there are no types.
		if(transactionObject != null) {
			if(transactionObject.getTransactionType() != null) {
				transactionTypeRadioGroup.selectOptionById(String.valueOf(transactionObject
						.getTransactionType()));
			}
			if(transactionObject.getTransactionSubType() != null) {
				subTypeOption.setSelectedOption(String.valueOf(transactionObject
						.getTransactionSubType()));
			}
			if(transactionObject.getDocumentType() != null) {
				vDocumentType.setSelectedOption(String.valueOf(transactionObject
						.getDocumentType()));
			}
			if(AppUtils.isValidString(transactionObject.getDocumentNumber())) {
				documentNumber.setText(transactionObject.getDocumentNumber());
			}
			if(transactionObject.getDocumentDate() != null) {
				dateSelection.setDate(transactionObject.getDocumentDate());
			}
		}
		else {
			if(!CommonLib.isListEmpty(radioOptions)) {
				transactionTypeRadioGroup.selectOptionById(radioOptions.get(0).getId());
			}
		}
	}

	private void refreshSubmitState() {
		// Hides the verification strip on every call, so any edit to the document number hides it
		// too.
		vBottomStripContainer.setVisibility(View.GONE);
		String docNumber = documentNumber.getText();
		submit.setSubmitState(CommonLib.isNonEmptyString(docNumber));
	}

	@OnClick public void submitClicked(View v) {
		CommonLib.hideSoftKeyboard((BaseActivity) transactionObjectCallback);
		TransactionObjectDto transactionInfo = buildTransactionObject();

		// Records the built object as JSON even when validation failed and it is null.
		addProperty("transactionInfo", gson.toJson(transactionInfo));
		// Null means a field failed validation and already shows its error, so the host is not
		// notified.
		if(transactionInfo != null) {
			transactionObjectCallback.onTransactionObjectCreated(transactionInfo);
			AnalyticsTracker.trackEvent(activity, "Step1_Transaction");
		}
	}

	@OnClick public void bottomStripVerifyClicked(View v) {
		// Hides the strip and opens the phone update screen; a later user emission can show it
		// again through the observer set in resetEvents.
		vBottomStripContainer.setVisibility(View.GONE);
		Intent intent = new Intent(getActivity(), UpdatePhoneActivity.class);
		startActivity(intent);
	}

	private TransactionObjectDto buildTransactionObject() {
		// This local shadows the field, so validation always starts from a blank object.
		TransactionObjectDto transactionObject = new TransactionObjectDto();
		// Fields are checked in form order and the method stops at the first missing one, so a tap
		// shows only one error; with no sub-type chosen, for example, only the sub-type error
		// appears and the document fields are not checked.
		String selectedOption = transactionTypeRadioGroup.getSelectedOptionId();
		if(AppUtils.isValidString(selectedOption)) {
			try {
				// Option ids are the config's string keys and are converted to ints here; any
				// exception from parsing aborts with null.
				transactionObject.setTransactionType(CommonLib.parseIntOrZero(selectedOption));
			} catch(Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		else {
			transactionTypeRadioGroup.setError(getString(R.string.select_transaction_type));
			return null;
		}

		selectedOption = subTypeOption.getSelectedOption();
		if(AppUtils.isValidString(selectedOption)) {
			try {
				transactionObject.setTransactionSubType(CommonLib.parseIntOrZero(selectedOption));
			} catch(Exception e) {
				logger.handle(this, e);
				return null;
			}
		}
		else {
			subTypeOption.showError(getString(R.string.select_sub_type));
			return null;
		}
		selectedOption = vDocumentType.getSelectedOption();
		if(AppUtils.isValidString(selectedOption)) {
			try {
				transactionObject.setDocumentType(CommonLib.parseIntOrZero(selectedOption));
			} catch(Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		else {
			vDocumentType.showError(getString(R.string.select_document_type));
			return null;
		}
		String docType = documentNumber.getText();
		if(AppUtils.isValidString(docType)) {
			transactionObject.setDocumentNumber(docType);
		}
		else {
			documentNumber.setErrorLayoutVisibility(View.VISIBLE);
			return null;
		}
		// A null value means no date was picked, which is reported as an error.
		Long docDate = dateSelection.getDateTime();
		if(docDate != null) {
			transactionObject.setDocumentDate(docDate);
		}
		else {
			dateSelection.setErrorMessage(getString(R.string.enter_document_date));
			return null;
		}
		return transactionObject;
	}}
