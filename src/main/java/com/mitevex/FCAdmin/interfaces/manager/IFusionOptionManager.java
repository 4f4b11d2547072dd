/*
 * Manager contract for a set of named options, which getOptions returns as a raw Map. The String
 * constants give option names, grouped under lockdown, login, screamer and hidden share headings.
 * The interface does not fix the type of the values those names map to.
 */
package com.mitevex.FCAdmin.interfaces.manager;

import java.util.Map;

//-----------------------------------------------------------------------------
//
//
/**
 * IFusionOptionManager interface defines all method common to Fusion options
 * manager classes.
 */
//=============================================================================
public interface IFusionOptionManager extends IFusionManager {
    //-------------------------------------------------------------------------
    //
    // constants
    //
    //-------------------------------------------------------------------------
    //general
    static final String MANAGER_NAME = "IFusionOptionManager";
    //lockdown
    static final String LOCKDOWN_OPTION = "LockdownOption";
    //login
    static final String NUM_FAILED_LOGIN_OPTION = "NumberFailedLoginOption";
    /**
     * TIMEOUT_OPTION and DOMAIN_OPTION belong to the login group, together with
     * NUM_FAILED_LOGIN_OPTION. The interface gives them names only, with no units or format.
     */
    static final String TIMEOUT_OPTION = "TimeoutOption";
    static final String DOMAIN_OPTION = "DomainOption";
    //screamer
    static final String SCREAMER_OPTION = "ScreamerOption";
    /**
     * The screamer group has three names, including the mail server option.
     */
    static final String SCREAMER_FROM_OPTION = "ScreamerFromOption";
    static final String MAIL_SERVER_OPTION = "MailServerOption";
    //hidden share
    static final String HIDDEN_SHARE_DIR = "HiddenShareDir";
    static final String HIDDEN_SHARE = "HiddenShare";
    static final String HIDDEN_SHARE_USER = "HiddenShareUser";
    /**
     * HIDDEN_SHARE_PASSWORD holds the name of an option, not a password value.
     */
    static final String HIDDEN_SHARE_PASSWORD = "HiddenSharePassword";

    //XML
    static final String XML_ELEMENT_NAME = "FusionOptionManager";

    //-------------------------------------------------------------------------
    //
    // methods
    //
    //-------------------------------------------------------------------------
    //get
    public Map getOptions();
}
