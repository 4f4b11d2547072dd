package com.mitevex.FCAdmin.interfaces.props;

/**
 * This interface defines the property strings used in the role manager pane.  
 * If a new item arises that requires additional properties or strings, those 
 * should be added here.
 * 
 */
public interface IFusionRoleManagerProperties {
  
  /** Name of the property bundle used to resolve all properties in the panel. */
  public final static String ROLE_MANAGER_BUNDLE = 
    "com.mitevex.FCAdmin.roles.FusionRoleManagerStrings";

  /** Name of the role manager tab. */                                                                                              
  public static final String TAB_NAME                      = "TabName";
  /** Label for the operational permissions checkbox group. */    
  public static final String OPERATION_NAME                = "OperationName";
  /** Label for the enabled checkbox */
  public static final String ENABLED_NAME                  = "EnabledName";
  /** Label for the E-Sign checkbox */
  public static final String ESIGN_NAME                    = "ESignName";
  /** Label for the Review checkbox */
  public static final String REVIEW_NAME                   = "ReviewName";
  /** Label for the Approve checkbox */
  public static final String APPROVED_NAME                 = "ApprovedName";
  
  /** Instrument configuration operation name. */
  public static final String INSTRUMENT_CONFIG_OP          = "InstrumentConfigOp";
  /** Experiment setup operation name. */
  public static final String EXPERIMENT_SETUP_OP           = "ExperimentSetupOp";
  /** Generate design operation name. */
  public static final String GENERATE_DESIGN_OP            = "GenerateDesignOp";
  /** Standards Bracketing operation name. */
  public static final String STANDARDS_BRACKETING_OP       = "StandardsBracketingOp";
  /** Export design operation name. */
  public static final String EXPORT_DESIGN_OP              = "ExportDesignOp";
  /** Matrix Master operation name. */
  public static final String MATRIX_MASTER_OP              = "MatrixMasterOp";
  /** Import responses operation name. */
  public static final String IMPORT_RESPONSES_OP           = "ImportRepsonsesOp";
  /** Enter responses operation name. */
  public static final String ENTER_RESPONSES_OP            = "EnterResponsesOp";
  /** Enter sample preparation operation name. */
  public static final String ENTER_SAMPLE_PREP_OP          = "EnterSamplePrepOp";
  /** Analyze data operation name. */
  public static final String ANALYZE_DATA_OP               = "AnalyzeDataOp";
  /** Modeling options operation name. */
  public static final String MODEL_OPTIONS_OP              = "ModelOptionsOp";
  /** Add model terms operation name. */
  public static final String ADD_MODEL_TERMS_OP            = "AddModelTermsOp";
  /** Optimize responses operation name. */
  public static final String OPTIMIZE_RESPONSES_OP         = "OptimizeRepsonsesOp";
  /** Export optimizer operation name. */
  public static final String EXPORT_OPTIMIZER_OP           = "ExportOptimizerOp";
  /** Overlay graphics operation name. */
  public static final String OVERLAY_GRAPHICS_OP           = "OverlayGraphicsOp";
  /** Generate predictions operation name. */
  public static final String GENERATE_PREDICTIONS_OP       = "GeneratePredictionsOp";
  /** Export user settings operation name. */
  public static final String EXPORT_USER_SETTINGS_OP       = "ExportUserSettingsOp";
  /** Fusion reporter operation name. */
  public static final String FUSION_REPORTER_OP            = "FusionReporterOp";
  /** Audit log operation name. */
  public static final String AUDIT_LOG_OP                  = "AuditLogOp";

  /** Save as template operation name. */
  public final static String TEMPLATE_SAVE_OP              = "TemplateSaveOp";
  /** Print to pdf file operation name. */
  public final static String PRINT_AS_PDF_OP               = "PrintAsPDFOp";  
  
  /** Initial operation set. */
  public final static String INIT_OPS = "InitOps";
  /** Ops that are ignored for the current flavor. */
  public static final String IGNORED_OPS                   = "IgnoredOps";
  
  /** Characters that may not appear in a name, delineated by spaces. */
  public static final String ILLEGAL_NAME_CHARS = "IllegalNameChars";

  /** Icon image for leaf role nodes. */
  public static final String ROLE_LEAF_ICON                = "RoleLeafIcon";
  /** Icon image for a new role menu item. */
  public static final String NEW_ROLE_ICON                 = "NewRoleIcon";
  /** Icon image for a delete role menu item. */
  public static final String DELETE_ROLE_ICON              = "DeleteRoleIcon";

  /** Role editor pane border title. */
  public static final String ROLE_EDITOR_TITLE             = "RoleEditorTitle";
  /** Combo box label for role selection. */
  public static final String ROLE_COMBO_LABEL              = "RoleComboLabel";
  /** Role selection combo box tool tip. */
  public static final String ROLE_COMBO_TOOLTIP            = "RoleComboTooltip";

  /** Label for E-signing events panel. */
  public static final String ESIGN_EVENTS_LABEL            = "EsigningEventsLabel";
  /** Label for requred esign types check box group. */
  public static final String REQUIRED_TYPES_LABEL          = "RequiredTypesLabel";
  /** Method development label. */
  public static final String METHOD_DEV_LABEL              = "MethodDevLabel";
  /** Method development label for initial phase checkbox. */
  public static final String EARLY_METHOD_DEV_LABEL        = "EarlyPhaseMethodDevLabel";
  /** Method development label for final phase checkbox. */
  public static final String FINAL_METHOD_DEV_LABEL        = "FinalPhaseMethodDevLabel";
  /** Require Specific Reviewer check box label. */
  public static final String SPECIFY_REVIEWER_LABEL         = "SpecifyReviewerLabel";
  /** Require Specific Approver check box label. */
  public static final String SPECIFY_APPROVER_LABEL         = "SpecifyApproverLabel";
  /** Reason required label. */
  public static final String REASON_REQUIRED_LABEL         = "ReasonRequiredLabel";

  /** Tooltip for final phase method development. */
  public static final String FINAL_METHOD_DEV_TOOLTIP      = "FinalMethodDevTooltip";

  /** Tooltip for adding a new role. */
  public static final String NEW_ROLE_TOOLTIP              = "NewRoleTooltip";
  /** Tooltip for deleting a role. */
  public static final String DELETE_ROLE_TOOLTIP           = "DeleteRoleTooltip";
  
  /** Key for the role menu. */
  public static final String ROLE_MENU                     = "RoleMenu";
  
  /** Menu item to add a new role. */
  public static final String ROLE_NEW_ROLE_MENU            = "RoleNewRoleMenu";

  /** Menu item to delete a role. */
  public static final String ROLE_DELETE_MENU              = "RoleDeleteMenu";
  
  /** Error title when a role name exists already. */
  public static final String ROLE_NAME_ERROR               = "RoleNameError";

  /** Error title when a blank role name is entered. */
  public static final String BLANK_ROLENAME_ERROR          = "NoBlankRoleNameError";
  
  /** Error title when an illegal character is used in a role name. */
  public static final String ILLEGAL_CHAR_ERROR            = "IllegalCharError";
  
  /** Prompt for new role name. */
  public static final String ROLE_NAME_PROMPT              = "RoleNamePrompt";

  /** Prompt for deleting a role. */
  public static final String DELETE_ROLE_PROMPT            = "DeleteRolePrompt";
  
  /** Role manager name for the change log */
  public final static String ROLE_MANAGER_CHANGE_LOG_NAME = "RoleManagerChangeLogName";
  
  /** Role name for the change log */
  public final static String ROLE_CHANGE_LOG_NAME = "RoleChangeLogName";
  
  /** Operation name for the change log */
  public final static String OPERATION_CHANGE_LOG_NAME = "OperationChangeLogName";

  /** A partial text string used to build property change notifications */
  public final static String NAME_MASK   = "NameMask";
  
  /** A partial text string used to build property change notifications */
  public final static String PROP_MASK   = "PropMask";
  
  /** A partial text string used to build property change notifications */
  public final static String OLDVAL_MASK = "OldValMask";
  
  /** A partial text string used to build property change notifications */
  public final static String NEWVAL_MASK = "NewValMask";
  
  /** A partial text string used to build property change notifications */
  public final static String NEW_ROLE_LOG = "NewRoleLog";

  /** A partial text string used to build property change notifications */
  public final static String PROP_CHANGE_LOG = "PropChangeLog";

  /** A partial text string used to indicate a permission change */
  public final static String PERM_CHANGE_LOG      = "PermChangeLog";  
  
  /** Text for the enabled permission check box/status flag */
  public static final String ENABLED_PERM_NAME    = "EnabledPermName";
  /** Text for the E-Sign ability permission check box/status flag */
  public static final String ESIGN_PERM_NAME      = "EsignPermName";
  /** Text for the Approve ability permission check box/status flag */
  public static final String APPROVE_PERM_NAME    = "ApprovePermName";
  /** Text for the Review ability permission check box/status flag */
  public static final String REVIEW_PERM_NAME     = "ReviewPermName";
  
  /** Acutal info panel title string */
  public final static String INFOPANEL_TITLE = "InfoPanelTitle";
  
  /** Actual infor panel descripiton string */
  public final static String INFOPANEL_TEXT = "InfoPanelText";
  
  /** Info file name string */
  public final static String INFOPANEL_FILE = "InfoPanelFile";
  
  /** Manager load status */
  public final static String MANAGER_LOAD_STATUS  = "ManagerLoadStatus";
  

  /** Load complete status */
  public final static String LOAD_COMPLETE_STATUS = "LoadCompleteStatus";

}
