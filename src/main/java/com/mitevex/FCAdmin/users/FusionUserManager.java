package com.mitevex.FCAdmin.users;

import com.mitevex.FCAdmin.FCAdmin;
import com.mitevex.FCAdmin.FCAdminFrame;
import com.mitevex.FCAdmin.interfaces.data.IFusionRole;
import com.mitevex.FCAdmin.interfaces.data.IFusionUser;
import com.mitevex.FCAdmin.interfaces.data.IFusionUserGroup;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionRoleListener;
import com.mitevex.FCAdmin.interfaces.listeners.IFusionUserListener;
import com.mitevex.FCAdmin.interfaces.manager.IFusionRoleManager;
import com.mitevex.FCAdmin.interfaces.manager.IFusionUserManager;
import com.mitevex.FCAdmin.interfaces.props.IFCAdminProperties;
import com.mitevex.FCAdmin.interfaces.props.IFusionUserProperties;
import com.mitevex.FCAdmin.interfaces.props.IUtilConstants;
import com.mitevex.FCAdmin.interfaces.view.IFusionTab;
import com.mitevex.FCAdmin.interfaces.view.IValidator;
import com.mitevex.FCAdmin.util.FusionManager;
import com.mitevex.FCAdmin.util.FusionUtils;
import com.mitevex.FCAdmin.util.Logger;
import com.mitevex.FCAdmin.util.dialogs.LoginDialog;
import com.mitevex.FCAdmin.util.dialogs.PasswordDialog;
import com.mitevex.FCAdmin.util.widgets.FusionToolbarButton;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class FusionUserManager extends FusionManager implements IFusionUserManager, IUtilConstants, IFusionTab, IFCAdminProperties, IFusionUserProperties, IFusionRoleListener
{
	private static final String 	MODULE_NAME = "FusionUserManager.";
	private static final String		TAB_ELEMENT_NAME	= "UsersTab";
	public static final String		NEW_USER 			= "NewUser";
	
	private Map myActions;
	private ArrayList myListeners = new ArrayList();
	
	private ArrayList myMenus = new ArrayList();
	private ArrayList myToolbarComponents = new ArrayList();
	private IFusionUser theCurrentUser;
	private Map theGroupCollection;					// Keep track of the User Groups
	private Map theSavedCollection;
	private FusionUserEditor theEditor;
	private IFusionUserGroup theAllUsersGroup;
	protected boolean tabSelected = true;
	private String theTabName;
	protected static UserManagerResources theResources	= new UserManagerResources();

	private Icon tabIcon = null;
	private Icon tabDisabledIcon = null;
	private int tabMnemonic = java.awt.event.KeyEvent.VK_U;
	private int tabMnemonicIndex = -1;
	
	private BitSet theTypes = new BitSet(4);


	private int initSplitterPos = -1;					// used to memorize the position of the split pane.
	private Action newUserAction;
	private Action newUserGroupAction;
	private Action deleteAction;
	private Action addToGroupAction;
	
	/**
	 * default constructor
	 */
	public FusionUserManager()
	{
		theTabName = theResources.userTabName;
		theTypes.set(1); 

		
		initActions();
		initMenus();
		initToolbarComponents();
		initData();
	}   

	/**
	 * initialize the action instance variable
	 */
	private void initActions()
	{
		String methodName = MODULE_NAME + "initActions()";
		
		try
		{
			myActions = new HashMap();
			
			newUserAction = new NewUserAction(this, theResources.newUserMenu);
			myActions.put(theResources.newUserMenu, newUserAction);
			
			newUserGroupAction = new NewUserGroupAction(this, theResources.newUserGroupMenu);
			myActions.put(theResources.newUserGroupMenu, newUserGroupAction);
			
			deleteAction = new DeleteNodeAction(this, theResources.deleteNodeMenu);
			myActions.put(theResources.deleteNodeMenu, deleteAction);

			addToGroupAction = new AddToUserGroupAction(this, theResources.addToGroupMenu);
			myActions.put(theResources.addToGroupMenu, addToGroupAction);

		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
	}

	/**
	 * Initialize the menu instance variables
	 */
	private void initMenus()
	{
		String methodName = MODULE_NAME + "initMenus()";
		
		try
		{
			myMenus = new ArrayList();
			
			JMenu theUserMenu = new JMenu(theResources.userMenu);

			theUserMenu.add( new JMenuItem(newUserAction));
			theUserMenu.add( new JMenuItem(newUserGroupAction));
			theUserMenu.add( new JMenuItem(addToGroupAction));
			theUserMenu.add( new JMenuItem(deleteAction));
			myMenus.add(theUserMenu);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Initialize the toolbar component instance variables.
	 */
	private void initToolbarComponents()
	{
		String methodName = MODULE_NAME + "initToolbarComponents()";
		
		try
		{
			myToolbarComponents = new ArrayList();
			myToolbarComponents.add( new FusionToolbarButton(newUserAction));
			myToolbarComponents.add( new FusionToolbarButton(newUserGroupAction));
			myToolbarComponents.add( new FusionToolbarButton(addToGroupAction));
			myToolbarComponents.add( new FusionToolbarButton(deleteAction));
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
	}


	/**
	 * Get THE EDITOR
	 * 
	 * @return theEditor
	 */
	private FusionUserEditor getEditor()
	{
		String methodName = MODULE_NAME + "getEditor()";
		
		if (theEditor == null)
		{
			theEditor = new FusionUserEditor(this);
			if (initSplitterPos > 0)
			{
				theEditor.setSplitterPos(initSplitterPos);
			}
		}
		
		return theEditor;
	}

	/**
	 * initialize the data
	 * <p>
	 * We're going to get the data from the Infobus
	 */
	private void initData()
	{
		String methodName = MODULE_NAME + "initData()";

		try
		{
			FCAdminFrame.setStatus( theResources.managerLoadStatus, true);

			initDataViaXML();
			
			
			theAllUsersGroup = (IFusionUserGroup)theGroupCollection.get("<html><b>All Users</b></html>");
			if (theAllUsersGroup == null)
			{
				theAllUsersGroup = new FusionUserGroup("<html><b>All Users</b></html>");
				theGroupCollection.put(theAllUsersGroup.getGroupName(), theAllUsersGroup);
			}

			FCAdminFrame.setStatus( theResources.loadCompleteStatus);

		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
	}
	
	/**
	 * init theGroupCollection with data - for testing purposes.
	 */
	private void initFakeData()
	{
		String methodName = MODULE_NAME + "initFakeData()";
		
		try
		{
			if (theGroupCollection == null)
			{
				theGroupCollection = new HashMap();
				IFusionUserGroup allUsers = new FusionUserGroup("<html><b>All Users</b></html>");
				IFusionUserGroup notAdmins = new FusionUserGroup("Not an Admin Group");
				IFusionUserGroup some = new FusionUserGroup("Some arbitrary Group");
				
				FusionUser user1 = new FusionUser("ajensen");
				allUsers.addUser(user1);		// in all users and not an admin
				notAdmins.addUser(user1);
				
				FusionUser user2 = new FusionUser("bkowalski");			// in all users and some
				allUsers.addUser(user2);
				some.addUser(user2);
				
				IFusionUser user3 = new FusionUser("cmoreau");			// in not an admin and all users
				allUsers.addUser(user3);
				notAdmins.addUser(user3);
				
				
				IFusionUser user4 = new FusionUser("dnakamura");		// in not an admin as well.
				allUsers.addUser(user4);
				notAdmins.addUser(user4);

				// throw a couple of lone users in all users
				allUsers.addUser(new FusionUser("eolsen"));
				allUsers.addUser(new FusionUser("fbianchi"));
				allUsers.addUser(new FusionUser("gsilva"));

				theGroupCollection.put(some.getGroupName(), some);
				theGroupCollection.put(notAdmins.getGroupName(), notAdmins);
				theGroupCollection.put(allUsers.getGroupName(), allUsers);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Initialize data in a serializable manner.
	 */
	private void initDataViaSerializable()
	{
		String methodName = MODULE_NAME + "initDataViaSerializable()";
		
		try
		{
		
			if (theGroupCollection == null)
			{
				theGroupCollection = new HashMap();
				
				ObjectInputStream ois= new ObjectInputStream(new FileInputStream("test.bin"));
				try
				{
					
					while(true)
					{
						
						Object obj = ois.readObject();
						if (obj instanceof FusionUserGroup)
						{
							FusionUserGroup group = (FusionUserGroup)obj;
							theGroupCollection.put(group.getGroupName(), group);
						}
					}
					
				}
				catch(EOFException eof)
				{
					Logger.log("Done reading in data", 6);
					ois.close();
				}
		
				
			}
			
			
			
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	private void initDataViaXML()
	{
		String methodName = MODULE_NAME+"initDataViaXML()";
		
		try
		{
			theGroupCollection = new HashMap();
		
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setIgnoringComments(true);
			dbf.setCoalescing(false);
			dbf.setNamespaceAware(true);
			dbf.setValidating(false);
			// keep external entities out of the parsed data
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					
			DocumentBuilder db = dbf.newDocumentBuilder();
		
			String myXMLString = FusionUtils.getInfoBusHelper().infoBusFetch("FusionUsers");
			StringReader reader = new StringReader(myXMLString);
			
			Document doc = db.parse(new InputSource(reader));
		
			Logger.log("Getting the groups", 7);
			NodeList groups = doc.getElementsByTagName("FusionUserGroup");
			for (int i = 0 ; i < groups.getLength() ; i++)
			{
				Element groupElement = (Element)groups.item(i);
				Logger.log("------------> + " + i + " > GroupName: " + groupElement.getAttribute("GroupName"), 4);
				IFusionUserGroup newGroup = new FusionUserGroup();
				newGroup.restoreState(groupElement); 
				theGroupCollection.put(newGroup.getGroupName(), newGroup);
			}
			
			// Get the All Users group for reference
			IFusionUserGroup allGroup = (IFusionUserGroup)theGroupCollection.get("<html><b>All Users</b></html>");

			// Just to make sure: loop thru all (non-ALL USERS)Groups
			// Check if each user is in "ALL USERS"

			Iterator groupIter = theGroupCollection.entrySet().iterator();
			while( groupIter.hasNext() )
			{
				Map.Entry aGroup = (Map.Entry)groupIter.next();
				
				// check for All Users group
				if(! aGroup.getKey().equals("<html><b>All Users</b></html>"))
				{
					IFusionUserGroup currentGroup = (IFusionUserGroup)aGroup.getValue();
					List censoredUsers = new ArrayList();
					
					// for every user of the currentGroup check if the user is in ALL USERS
					for(int i =0; i<currentGroup.getCount(); i++)
					{
						IFusionUser currentUser = currentGroup.getUser(i);			// get the user in this group
						IFusionUser userInAll = allGroup.getUser(currentUser);		// is Current User in "All Users List"
						if (userInAll == null)
						{
							Logger.log("We've got an orphan!!!! "+ currentUser.toString(), 10);
						}
						else
						{
							censoredUsers.add(userInAll);
						}
					}
					currentGroup.removeAllUsers();
					for(int i =0; i<censoredUsers.size(); i++)
					{
						currentGroup.addUser((IFusionUser)censoredUsers.get(i));
					}
				}
			}


			theSavedCollection = new HashMap(theGroupCollection) ;

			
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Returns the number of administrator users in the All Users group
	 */
	private int numberOfAdminUsers()
	{
		String methodName = MODULE_NAME + "numberOfAdminUsers()";
		
		
		IFusionUser iUser;

		int theCount = 0;

		try
		{
			theAllUsersGroup = (IFusionUserGroup)theGroupCollection.get("<html><b>All Users</b></html>");
			
			for (int j = 0; j < theAllUsersGroup.getCount(); j++)		
			{
				iUser = theAllUsersGroup.getUser(j);

				if (iUser.getStringProperty("FusionUserRole").intern() == "Administrator".intern() )
				{
					theCount++;
				}
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	
		return theCount;
	}
	
	/**
	 * Get THE CURRENT USER
	 * 
	 * @return The Current Logged On user
	 */
	public IFusionUser getCurrentUser()
	{
		String methodName = MODULE_NAME + "getCurrentUser";
		IFusionUser theUser = null;

		synchronized (this)
		{
			theUser = theCurrentUser;
		}
		
		return theUser;
	}
	
	/**
	 * Validate the password of this user.
	 */
	public int validateUser( IFusionUser anIUser)
	{
		String methodName = MODULE_NAME+"validateUser(IFusionUser)";
		int theValue = JOptionPane.OK_OPTION;

		PasswordDialog thePassword = new PasswordDialog();

		try
		{
			while (true)
			{
				theValue = thePassword.showDialog();
				if (theValue == JOptionPane.OK_OPTION)
				{
					if (!anIUser.getStringProperty("FusionUserPassword").equals( thePassword.getPassword()) )
					{
						theValue = -1;
						FusionUtils.getInfoBusHelper().postAuthenticationEvent(FCAdmin.userName, theResources.validationFailedMsg);
            JOptionPane.showMessageDialog(FCAdminFrame.theFrame, FCAdmin.theResources.validateUserError, FCAdmin.theResources.errorTitle,JOptionPane.ERROR_MESSAGE);

					}
					else
					{
						FusionUtils.getInfoBusHelper().postAuthenticationEvent(FCAdmin.userName, theResources.validationSucceededMsg);
						break;
					}
				}
				
				if (theValue == -1) continue;
				break;
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
			theValue = -1;
		}
		
		return theValue;
	
	}
	
	/**
	 * Convenience method to validate the current user.
	 * @return JOptionpane constant indicating success/failure/cancelation
	 */
	public int validateUser()
	{
		return validateUser(getCurrentUser());
	}
	
	/**
	 * Present the user with a login dialog and attempt to have them sucessfully login to the application.
	 */
	public int loginUser()
	{
		String methodName = MODULE_NAME+"loginUser()";

		String oldUsername = "";
		int theValue = -1;
		LoginDialog theDialog = new LoginDialog(true);

		try
		{
			theValue = theDialog.showDialog();

			if (theValue == JOptionPane.OK_OPTION)
			{
				IFusionUser theIUser = theAllUsersGroup.getUser(theDialog.getUserName());

				String newUsername = (theIUser != null) ? theIUser.getStringProperty("FusionUserName") : oldUsername;

				if (theIUser != null)
				{
					if (!theIUser.getStringProperty("FusionUserPassword").equals( theDialog.getPassword()) )
					{
						theValue = -1;
						FusionUtils.getInfoBusHelper().postAuthenticationEvent(newUsername, 
																																	theResources.loginFailedMsg + " " + 
																																	theResources.loginBadPasswordMsg);
					}
					else
					{
						theCurrentUser = theIUser;
					}
				}
				else
				{
					theValue = -1;
					theCurrentUser = null;
					FusionUtils.getInfoBusHelper().postAuthenticationEvent(newUsername, 
																																theResources.loginFailedMsg + " " + 
																																theResources.loginInvalidUserMsg);
				}
			}
			else
			{
				theCurrentUser = null;
			}


		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}

		
		return theValue;

	}
	/**
	 * Present the user with a login dialog and attempt to have them login succesfully to the application.
	 * 
	 * @param theRole The role the user must have.
	 */
	public int loginUser(String theRole)
	{
		String methodName = MODULE_NAME+"loginUser(String)";

		String newUsername = "";
		int theValue = -1;
		
		Logger.log(methodName+" looking for "+theRole, 6);

		if (theRole==null)
			return theValue;

		LoginDialog theDialog = new LoginDialog(true);

		try
		{
			theValue = theDialog.showDialog();

			if (theValue == JOptionPane.OK_OPTION)
			{
				IFusionUser theIUser = theAllUsersGroup.getUser(theDialog.getUserName());
				if (theIUser != null)
				{
					String theUserPw = theIUser.getStringProperty("FusionUserPassword");
					String theTypedPw = theDialog.getPassword();
					newUsername = theIUser.getStringProperty("FusionUserName");

					if (!theUserPw.equals(theTypedPw))
					{
						theValue = -1;
						FusionUtils.getInfoBusHelper().postAuthenticationEvent(newUsername, 
																																	theResources.loginFailedMsg + " " + 
																																	theResources.loginBadPasswordMsg);
					}
					else
					{
						String theUserRole = theIUser.getStringProperty("FusionUserRole");
						Logger.log(methodName+" ---> theRole: "+theUserRole, 4);
						if (theUserRole.intern() != theRole.intern()  )
						{
							Logger.log(methodName+" not "+theRole+"!", 4);
							theValue = -1;
							String errorStr = FusionUtils.replaceAll(theResources.loginUserNotCorrectRole, theResources.roleMask, theRole);
              FusionUtils.getInfoBusHelper().postAuthenticationEvent(newUsername, 
                                                                     theResources.loginFailedMsg + " " + 
                                                                     errorStr);


						}
						else
						{
							Logger.log(methodName+" Admin!", 4);
							theCurrentUser = theIUser;
							FCAdmin.userName = theIUser.getStringProperty("FusionUserName");
							FusionUtils.getInfoBusHelper().postAuthenticationEvent(FCAdmin.userName, theResources.loginSucceededMsg);
						}
					}
				}
				else
				{
					theValue = -1;
					theCurrentUser = null;
					FusionUtils.getInfoBusHelper().postAuthenticationEvent(newUsername, 
																																theResources.loginFailedMsg + " " + 
																																theResources.loginInvalidUserMsg);
				}
			}
			else
			{
				theCurrentUser = null;
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}

		
		return theValue;
	}

	/**
	 * Get the FusionUserGroups managed by this user mgr.
	 * 
	 * @return An iterator over the groups.
	 */
	public Iterator getFusionUserGroups()
	{
		String methodName = MODULE_NAME + "getFusionUserGroups()";
		
		List myList = new ArrayList();
		Iterator myIterator = theGroupCollection.entrySet().iterator();
		
		
		while( myIterator.hasNext() )
		{
			IFusionUserGroup aGroup = (IFusionUserGroup)((Map.Entry)myIterator.next()).getValue();
			if ( (aGroup.getGroupName()).equals("<html><b>All Users</b></html>"))
			{
				myList.add(0, aGroup);
			}
			else
			{
				myList.add(aGroup);
			}
		}
		
		return myList.iterator();
	}

	public IFusionUserGroup getFusionUserGroup(String aGroupName)
	{
		String methodName = MODULE_NAME + "getFusionUserGroup(String)";
		
		IFusionUserGroup theGroup = null;
		
		try
		{
			theGroup  = (IFusionUserGroup)theGroupCollection.get(aGroupName);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
		return theGroup;
	}

	/**
	 * @return An IFusionTab instance that can be used to get
	 * tab info for this manager.
	 */
	public IFusionTab getFusionTab()
	{
		return this;
	}

	/**
	 * @return The editor component for this data type/manager
	 */
	public javax.swing.JComponent getEditorComponent()
	{
		String methodName = MODULE_NAME + "getEditorComponent()";
		
		
		return getEditor();
	}

	/**
	 * Commit any changes to the datastore.
	 */
	public void commit()
	{
		String methodName = MODULE_NAME + "commit()";

		try
		{
			getEditor().saveSelectedUser();
			
			Logger.log(methodName + " Trying to save the All Users Node", 6);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();

			Document tempDoc;
			tempDoc = db.newDocument();
			Element theNode = tempDoc.createElement("FusionUserTree");
			

			Iterator groupIter = getFusionUserGroups();
			while( groupIter.hasNext() )
			{
				Element aGroupNode = ((IFusionUserGroup)groupIter.next()).storeState(tempDoc);
				if( aGroupNode != null)
				{
					theNode.appendChild(aGroupNode);
				}
			}
			tempDoc.appendChild(theNode);

			TransformerFactory tf = TransformerFactory.newInstance();
			Transformer transformer = tf.newTransformer();
			DOMSource source = new DOMSource(tempDoc);
			StringWriter theStream = new StringWriter();
			StreamResult result = new StreamResult(theStream);
			transformer.transform(source, result);

			FusionUtils.getInfoBusHelper().infoBusStore("FusionUsers", theStream.toString());

			theSavedCollection = new HashMap(theGroupCollection) ;
			setDirtyFlag(false);
			
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * @return An IValidator instance that is used to
	 * validate all data managed by this data manager.
	 */
	public IValidator getValidator()
	{
		return this;
	}

	/**
	 * @param aSource The name of the source the info bus helper
	 * fetches the import from.
	 * The import data are placed into the
	 * "live" data.
	 */
	public void importData(String aSource)
	{
		String methodName = MODULE_NAME + "importData(String)";

		try
		{
			Map importCollection = new HashMap();
			
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setIgnoringComments(true);
			dbf.setCoalescing(false);
			dbf.setNamespaceAware(true);
			dbf.setValidating(false);
			// keep external entities out of the parsed data
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
					
			DocumentBuilder db = dbf.newDocumentBuilder();

			Logger.log(methodName + " Importing users.", 7);
		
			String myXMLString = FusionUtils.getInfoBusHelper().infoBusFetch("FusionUsers", aSource);
			StringReader reader = new StringReader(myXMLString);
			
			Document doc = db.parse(new InputSource(reader));
		
			Logger.log(methodName + " Importing the groups", 7);
			NodeList groups = doc.getElementsByTagName("FusionUserGroup");
			for (int i = 0 ; i < groups.getLength() ; i++)
			{
				Element groupElement = (Element)groups.item(i);
				Logger.log("------------> + " + i + " > GroupName: " + groupElement.getAttribute("GroupName"), 4);
				IFusionUserGroup newGroup = new FusionUserGroup();
				newGroup.restoreState(groupElement); 
				importCollection.put(newGroup.getGroupName(), newGroup);
			}
			
			// Get the imported All Users group for reference
			IFusionUserGroup allGroup = (IFusionUserGroup)importCollection.get("<html><b>All Users</b></html>");

			// Just to make sure: loop thru all (non-ALL USERS)Groups
			// Check if each user is in "ALL USERS"

			Iterator groupIter = importCollection.entrySet().iterator();
			while( groupIter.hasNext() )
			{
				Map.Entry aGroup = (Map.Entry)groupIter.next();
				
				// check for All Users group
				if(! aGroup.getKey().equals("<html><b>All Users</b></html>"))
				{
					IFusionUserGroup currentGroup = (IFusionUserGroup)aGroup.getValue();
					List censoredUsers = new ArrayList();
					
					// for every user of the currentGroup check if the user is in ALL USERS
					for(int i =0; i<currentGroup.getCount(); i++)
					{
						IFusionUser currentUser = currentGroup.getUser(i);			// get the user in this group
						IFusionUser userInAll = allGroup.getUser(currentUser);		// is Current User in "All Users List"
						if (userInAll == null)
						{
							Logger.log("We've got an orphan!!!! "+ currentUser.toString(), 10);
						}
						else
						{
							censoredUsers.add(userInAll);
						}
					}
					currentGroup.removeAllUsers();
					for(int i =0; i<censoredUsers.size(); i++)
					{
						currentGroup.addUser((IFusionUser)censoredUsers.get(i));
					}
				}
			}

			// now add the users
			int i=0;
			while( i<allGroup.getCount())
			{
				IFusionUser importUser = allGroup.getUser(i);
				String uName = importUser.getStringProperty("FusionUserName");
				int j = 1;
				
				if  ( theAllUsersGroup.getUser(uName) != null )
				// this user already exists, assign a different user name
				{
					String newUserName = uName + FCAdmin.theResources.userNameImportPostfix;

					while (theAllUsersGroup.getUser(newUserName) != null)
					{
						newUserName = uName + FCAdmin.theResources.userNameImportPostfix + Integer.toString(j++); 
					}
					importUser.setProperty("FusionUserName", newUserName);
						
				}
		
				uName = importUser.getStringProperty("FusionUserDisplayName");
				j = 0;
				boolean gotIt = false;
				while ( j<theAllUsersGroup.getCount())
				{
					String dispName = theAllUsersGroup.getUser(j).getStringProperty("FusionUserDisplayName");
				
					// if there is a conflicting user->assign a new name
					if( dispName.equals(uName) && !importUser.equals(theAllUsersGroup.getUser(i)))
					{
						gotIt = true;
						Logger.log(methodName+" displayName: "+ dispName+ " and iUserDisplayname: "+uName, -1);
						String newDispName = uName + FCAdmin.theResources.importNamePostfix;
						importUser.setProperty("FusionUserDisplayName", newDispName);
						break;
					}
					j++;
				}
				if (!gotIt)
				{
					theAllUsersGroup.addUser(importUser);
					i++;
				}
			}

			//now handle the groups
			Iterator groupIter2 = importCollection.entrySet().iterator();
			while( groupIter2.hasNext() )
			{
				Map.Entry aGroup = (Map.Entry)groupIter2.next();
				if(aGroup.getKey().equals("<html><b>All Users</b></html>"))
				{
					continue;
				}
				
				// see if we already have a group with this group name
				IFusionUserGroup fug = (IFusionUserGroup)theGroupCollection.get(aGroup.getKey());
				if (fug==null)
				{
					theGroupCollection.put(aGroup.getKey(), aGroup.getValue());
				}
				else
				{
					IFusionUserGroup fusionGroup = (IFusionUserGroup)aGroup.getValue();
					// See if an imported group name already exists
					String tmpName = (String)aGroup.getKey() + FCAdmin.theResources.importNamePostfix;	// add to the name
					while (theGroupCollection.get(tmpName) != null)
					{
						tmpName = tmpName + '*';
					}
					
					fusionGroup.setGroupName(tmpName);								// rename the group
					theGroupCollection.put(tmpName, fusionGroup);
				}
			}
			getEditor().getTreePanel().reload();
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}

	}
	
	/**
	 * Get an action whose name corrsponds to anActionKey.
	 * @param anActionKey The key to perform the mapping.
	 */
	public Action getAction(String anActionKey)
	{
		String methodName = MODULE_NAME + "getAction(String)";
		Action theAction = null;
		
		
		try
		{
			theAction = (Action)myActions.get(anActionKey);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
			theAction = null;
		}
		
		return theAction;
	}

	/**
	 * @return An Iterator over the action key strings supported by this data manager.
	 */
	public Iterator getActionStrings()
	{
		String methodName = MODULE_NAME + "getActionStrings()";
		
		
		return myActions.keySet().iterator();
	}
	
	/**
	 * Return the name by which this manager is known.
	 * @return The name by which this manager is known.
	 */
	public String getManagerName()
	{
		return "IFusionUserManager";
	}


	/**
	 * @return An array list containing any menu components the manager wants
	 * to add to the menu bar in the admin tool.
	 */
	public ArrayList getMenus()
	{
		String methodName = MODULE_NAME+"getMenus()";
		return myMenus;
	}
	/**
	 * @return An array list containing any toolbar components the manager wants
	 * to add to the toolbar in the admin tool.
	 */
	public ArrayList getToolbarComponents()
	{
		String methodName = MODULE_NAME + "getToolbarComponents()";
		return myToolbarComponents;
	}

	/**
	 * @param aDoc The document to use to create the element.
	 * @return An xml element containing a description of the user data that
	 * was changed, or null if the contents of the datamanager
	 * have not changed.
	 */
	public Element getChangeLog(Document aDoc)
	{
		String methodName = MODULE_NAME + "getChangeLog(Document)";
		Element theElement;
		theElement = null;
		
		
		try
		{
			// Lists to hold the keys of added/removed groups
			List addEntrys = new ArrayList();
			List delEntrys = new ArrayList();
			String objectName = "";


			if(aDoc != null)
			{
				theElement = aDoc.createElement(theResources.changeLogName);
			
				
				Iterator theIter =  theGroupCollection.entrySet().iterator();
		
				// for each element in the live group
				while(theIter.hasNext())
				{
					Map.Entry theEntry = (Map.Entry)theIter.next();
					objectName = (String)theEntry.getKey();
					if (!theSavedCollection.containsKey(objectName))
					{
						addEntrys.add(objectName);
					}
				}
				
				for (int i =0; i<addEntrys.size();i++)
				{
					Element groupNode = aDoc.createElement("ADDED");
					groupNode.setAttribute("NAME", (String)addEntrys.get(i));
					groupNode.setAttribute("TEXT",
												 FusionUtils.replaceAll(theResources.groupAddedLog, theResources.nameMask, (String)addEntrys.get(i)) );
					theElement.appendChild(groupNode);
				}
			
				theIter = theSavedCollection.entrySet().iterator();

				// for each saved element that is no longer in the live group
				while(theIter.hasNext())
				{
					Map.Entry theEntry = (Map.Entry)theIter.next();
					objectName = (String)theEntry.getKey();
					if (!theGroupCollection.containsKey(objectName))
					{
						delEntrys.add(objectName);
					}
				}
				
				for(int i=0; i<delEntrys.size();i++)
				{
					Element groupNode = aDoc.createElement("REMOVED");
					groupNode.setAttribute("NAME", (String)delEntrys.get(i));
					groupNode.setAttribute("TEXT",
												 FusionUtils.replaceAll(theResources.groupRemovedLog, 
																								theResources.nameMask, 
																								(String)delEntrys.get(i)) );
					theElement.appendChild(groupNode);
				}

				// add the change logs of the groups
				theIter = theGroupCollection.entrySet().iterator();

				while (theIter.hasNext())
				{
					Map.Entry theEntry = (Map.Entry)theIter.next();
					
					Element fusionUserGroup = ((IFusionUserGroup)theEntry.getValue()).getChangeLog(aDoc);
					
					if (fusionUserGroup != null)
						theElement.appendChild(fusionUserGroup);
				}
				if (theAllUsersGroup != null)
				{
					for (int i=0; i<theAllUsersGroup.getCount(); i++)
					{
						Element fusionUserEl = 	
									theAllUsersGroup.getUser(i).getChangeLog(aDoc);
						if (fusionUserEl != null)
							theElement.appendChild(fusionUserEl);
					}
				}
				if (theElement.hasChildNodes() == false)
					theElement = null;

			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
		return theElement;
	}

	/**
	 * Initialize the data manager for a startup phase.
	 * In phase 0 this manager registers as listener of the role manager.
	 * @param aPhase The phase for which the data manager should prepare itself.
	 */
	public void initManager(int aPhase)
	{
		String methodName = MODULE_NAME + "initManager(int)";
		
		
		Logger.log(methodName + " phase: " + aPhase);
		
		try
		{
			switch(aPhase)
			{
				case 0:
					((IFusionRoleManager)FCAdmin.getManagers().get("IFusionRoleManager")).addFusionRoleListener(this);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Register an IFusionUserListener as being interested in getting user events.
	 * @param aListener The listener
	 */
	public void addFusionUserListener(IFusionUserListener aListener)
	{
		String methodName = MODULE_NAME + "addFusionUserListener(IFusionUserListener)";
		
		
		try
		{
			myListeners.add(aListener);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Remove an IFusionUserListener from list of interested parties
	 * @param aListener The listener
	 */
	public void removeFusionUserListener(IFusionUserListener aListener)
	{
		String methodName = MODULE_NAME + "removeFusionUserListener(IFusionUserListener)";
		
		
		try
		{
			myListeners.remove(aListener);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Get the name of the tab.
	 */
	public String getTabName()
	{
		return theTabName;
	}
	
	/**
	 * Get the name of the element that encapsulates the state of this view.
	 */
	public String getTabElementName()
	{
		return TAB_ELEMENT_NAME;
	}
	
	/**
	 * Get an indicator that tells the admin tool what types of tabs this guy supports (if more than one).
	 */
	public BitSet getTabTypes()
	{
		return theTypes;
	}
	/**
	 * Get the component to place into the appropriate area of the tab.
	 * @param aType The type of tab being queried.
	 * @see IFusionTab
	 */
	public javax.swing.JComponent getTabComponent(int aType)
	{
		String methodName = MODULE_NAME + "getTabComponent(int)";
		JComponent theComponent = null;
		
		
		switch(aType)
		{
			case 1:
				theComponent = getEditorComponent();
		}
		
		return theComponent;
	}
	
		/**
	 * Set the mnemonic cahracter (mapped to the keyboard) used to access this tab.
	 * @param aMnemonic The mnemonic charater
	 */
	public void setTabMnemonic(int aMnemonic)
	{
		tabMnemonic = aMnemonic;
	}
	
	/**
	 * Get the mnemonic character for this tab - mapped to the keyboar for this tab.
	 */
	public int getTabMnemonic()
	{
		return tabMnemonic;
	}
	
	/**
	 * Set the index of the character used as the characater in the tab title that
	 * maps to the keyboard. 
	 * @param anIndex The position in the text that maps to the keyboard
	 */
	public void setTabMnemonicIndex(int anIndex)
	{
		tabMnemonicIndex = anIndex;	
	}
	
	/**
	 * Get the index of the character used as the characater in the tab title that
	 * maps to the keyboard. 
	 */
	public int getTabMnemonicIndex()
	{
		return tabMnemonicIndex;	
	}
	
	/**
	 * Set the icon to use for this tab.
	 * @param anIcon The icon 
	 * @param isEnabled flag that is used to allow differentiation between icons for when the tab is enabled or disabled.
	 */
	public void setTabIcon(javax.swing.Icon anIcon, boolean isEnabled)
	{
		if(isEnabled)
		{
			tabIcon = anIcon;
		}
		else
		{
			tabDisabledIcon = anIcon;
		}
	}
	
	/**
	 * Set the icon to use for this tab when it's enabled.
	 * @param anIcon The icon 
	 */
	public void setTabIcon(javax.swing.Icon anIcon)
	{
		setTabIcon(anIcon, true);
	}
	
	/**
	 * Get the icon to display for this tab.
	 * @param isEnabled flag that is used to allow differentiation between icons for when the tab is enabled or disabled.
	 */
	public javax.swing.Icon getTabIcon(boolean isEnabled)
	{
		String methodName = MODULE_NAME + "getTabIcon(boolean)";
		javax.swing.Icon theIcon = null;
		
		
		try
		{
			if(isEnabled)
			{
				
				// default to the new user icon
				if (tabIcon == null )
				{
					tabIcon = theResources.newUserIcon;
				}
				
				theIcon = tabIcon;
			}
			else
			{
				theIcon = tabDisabledIcon;
			}
		
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
		return theIcon;
	}
	
	/**
	 * Get the icon to display for this tab when it is enabled.
	 */
	public javax.swing.Icon getTabIcon()
	{
		return getTabIcon(true);
	}

	/**
	 * Convenience method to tell the editor to show/hide the user information panel.
	 * 
	 * @param value true to show the panel
	 */
	public void showInfoPanel(boolean value)
	{
		String methodName = MODULE_NAME + "showInfoPanel(boolean)";
		
		getEditor().showInfoPanel = value;
		getEditor().refreshContents();

	}




	/**
	 * Collect the state of this tab 
	 * @param aDoc The XML document
	 * @return the Element that represents the state of this tab
	 */
	public Element storeViewState(Document aDoc)
	{
		String methodName = MODULE_NAME + "storeViewState(Document)";
		
		Element theElement = null;
		
		try
		{
			theElement = aDoc.createElement(getTabElementName());
			
			//store the splitter position
			theElement.setAttribute("SplitterPosition", Integer.toString(theEditor.getSplitterPos()));


		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
		return theElement;
	}
	
	/**
	 * Set the state of the tab using the state that was encapsulated by anElement
	 * @param anElement The state to use
	 */
	public void restoreViewState(Element anElement)
	{
		String methodName = MODULE_NAME + "restoreViewState(Element)";
		
		
		try
		{
			initSplitterPos = Integer.parseInt(anElement.getAttribute("SplitterPosition"));
			
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Handle state changes.
	 */
	public void stateChanged(javax.swing.event.ChangeEvent aChangeEvent)
	{
		String methodName = MODULE_NAME+"stateChanged(ChangeEvent)";
		
		try
		{
			if (aChangeEvent.getSource() instanceof JTabbedPane)
			{
				JTabbedPane theTabbedPane = (JTabbedPane)aChangeEvent.getSource();
				tabSelected = theTabbedPane.getTitleAt(theTabbedPane.getSelectedIndex()).equals(getTabName());
				
				
				Iterator actions = myActions.values().iterator();
				while (actions.hasNext())
				{
					((Action)actions.next()).setEnabled(tabSelected);
				}
			
				if (tabSelected)
				{
					getEditor().refreshContents();
					if (getEditor().getSelectedUser() == null)
					{
						getEditor().getTreePanel().setInitSelection();
					}
				}
				else		// saving the selected user details when switching
				{
					getEditor().saveSelectedUser();
				}
			}
			
			
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
	}
	/**
	 * Validate the contents of this tab when it is selected.
	 * @param someValidators The validators.
	 * @see com.mitevex.FCAdmin.interfaces.props.IUtilConstants
	 * @see com.mitevex.FCAdmin.interfaces.view.IFusionTab
	 */
	public boolean validateContents(Map someValidators)
	{
		String methodName = MODULE_NAME+"validateContents(Map)";
		boolean isGood = true; 

		if (tabSelected)
		{
			if (numberOfAdminUsers() < 1)
			{
				JOptionPane.showMessageDialog(FCAdminFrame.theFrame, 
																			theResources.noAdminError, 
																			FCAdminFrame.frameTitle, 
																			JOptionPane.ERROR_MESSAGE);
				isGood = false;
			}
			else
			{
				isGood = getEditor().validateContents();
			}
		}


		return isGood;
	}

	/**
	 * @param aRole The role that was removed.
	 */
	public void roleRemoved(IFusionRole aRole)
	{
		String methodName = MODULE_NAME + "roleRemoved(IFusionRole)";
		
		
		try
		{
			
			IFusionUser iUser;
			

			for (int j = 0; j < theAllUsersGroup.getCount(); j++)
			{
				iUser = theAllUsersGroup.getUser(j);

				if ( iUser.getStringProperty("FusionUserRole").intern() == aRole.getName().intern() )			// for the people who have the same role
				{
					iUser.setProperty("FusionUserRole", "NoRole");
				}
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
		
	}

	/**
	 * @param aRole The role that was added.
	 */
	public void roleAdded(IFusionRole aRole)
	{
	}




	/**
	 * Create a new user
	 */
	protected void newUser()
	{
		String methodName = MODULE_NAME + "newUser()";
		
		
		
		try
		{
			IFusionUser theUser;
			
			int i = 1;
			String uName = NEW_USER + i;

			while (theAllUsersGroup.getUser(uName) != null)
			{
				uName = NEW_USER + (++i);
			}

			theUser = new FusionUser(uName);
			theAllUsersGroup.addUser(theUser);
			fireUserAdded(theUser, theAllUsersGroup);
			Logger.log(methodName+" setting local dirty flag", 7);
			setDirtyFlag(true);
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Create a new user group
	 */
	protected void newUserGroup()
	{
		String methodName = MODULE_NAME + "newUserGroup()";
		
		
		try
		{
			String userGroupName;
			
			userGroupName = JOptionPane.showInputDialog(FCAdminFrame.theFrame, 
																													theResources.userGroupNamePrompt, 
																													FCAdminFrame.frameTitle, 
																													JOptionPane.PLAIN_MESSAGE);

			if ((userGroupName != null) && (!userGroupName.equals("")))
			{
				
				if (theGroupCollection.containsKey(userGroupName))
				{
					JOptionPane.showMessageDialog(FCAdminFrame.theFrame, 
																				theResources.groupNameError, 
																				FCAdminFrame.frameTitle, 
																				JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				else
				{
					for (int i=0; i<theResources.illegalChars.length(); i++)
					{
						char thisIllegalChar = theResources.illegalChars.charAt(i);
						if (userGroupName.indexOf(thisIllegalChar) >= 0)
						{
							JOptionPane.showMessageDialog(FCAdminFrame.theFrame, 
																						theResources.illegalCharGroupNameError, 
																						FCAdminFrame.frameTitle, 
																						JOptionPane.INFORMATION_MESSAGE);
							return;
						}
					}
					
					FusionUserGroup userGroup = new FusionUserGroup(userGroupName);
					theGroupCollection.put(userGroupName, userGroup);
				
					fireUserGroupAdded(userGroup);
					Logger.log(methodName+" setting the local dirty flag.", 7);
					setDirtyFlag(true);
				}
			}
				
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	/**
	 * Let the user choose users to add to the group of the selected node.
	 */
	protected void addToUserGroup()
	{
		String methodName = MODULE_NAME + "addToUserGroup()";
		
		
		Logger.log(methodName, 6);
		try
		{
			DefaultMutableTreeNode selectedNode = getEditor().getTreePanel().getSelectedNode();
			
			// There has to be something selected
			if (selectedNode == null)
			{
				JOptionPane.showMessageDialog(FCAdminFrame.theFrame, 
																			theResources.noGroupSelectedError, 
																			FCAdminFrame.frameTitle, 
																			JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			while ((!(selectedNode.getUserObject() instanceof IFusionUserGroup)) && (selectedNode != null) )
			{
				selectedNode = (DefaultMutableTreeNode)selectedNode.getParent();
			}

			Object userObject = selectedNode.getUserObject();

			if (userObject instanceof IFusionUserGroup)
			{
				IFusionUserGroup theGroup = (IFusionUserGroup)userObject;
				IFusionUser theUser;
				ArrayList allUsers = new ArrayList();
				for (int i = 0; i < theAllUsersGroup.getCount(); i++)
				{
					theUser = theAllUsersGroup.getUser(i);
					if (theUser.isVisible())
					{
						allUsers.add(theUser);
					}
				}

				ArrayList groupedUsers = new ArrayList();
				for (int i = 0; i < theGroup.getCount(); i++)
				{
					theUser = theGroup.getUser(i);
					if (theUser.isVisible())
					{
						groupedUsers.add(theUser);
					}
				}
				allUsers.removeAll(groupedUsers);
				

				FusionUserChooser theChooser = new FusionUserChooser(allUsers, theGroup.getGroupName());

				int theValue = theChooser.showDialog();
				if (theValue == JOptionPane.OK_OPTION)
				{
					addToUserGroup(theChooser.getSelectedValues(), theGroup);
				}
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Place the currently selected users in the appropriate group.
	 * @param theToBeaddedUsers The users in the list to be added
	 * @param theGroup The group to add the users to.
	 */
	protected void addToUserGroup(ArrayList theToBeaddedUsers, IFusionUserGroup theGroup)
	{
		String methodName = MODULE_NAME + "addToUserGroup(ArrayList, IFusionUserGroup)";
		
		
		
		try
		{
			for (Iterator theIter = theToBeaddedUsers.iterator(); theIter.hasNext();)
			{
				IFusionUser tempUser = (IFusionUser)theIter.next();
				if (theGroup.getUser(tempUser) == null)
				{
					theGroup.addUser(tempUser);
					fireUserAdded(tempUser, theGroup);
					Logger.log(methodName+" setting local dirty flag", 7);
					setDirtyFlag(true);
				}
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Remove the selected objects from the tree.
	 */
	protected void deleteSelectedNode()
	{
		String methodName = MODULE_NAME + "deleteSelectedNode()";
		
		try
		{
			ArrayList selectedPaths = new ArrayList(getEditor().getTreePanel().getSelectedPaths());
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)((TreePath)selectedPaths.get(0)).getLastPathComponent();
			Logger.log(methodName+" Selected nodes: "+selectedPaths.toString(), -1);

			Object userObject = currentNode.getUserObject();

			String confirmationMessage = "";

			if (selectedPaths.size() > 1)
			{
				confirmationMessage = theResources.deleteMultUsersPrompt;
			}
			else
			{
				if  (userObject instanceof IFusionUser)
				{
					confirmationMessage = theResources.deleteUserPrompt + " " + currentNode.toString();
				}
				else if (userObject instanceof IFusionUserGroup)
				{
					confirmationMessage = theResources.deleteGroupPrompt + " " + currentNode.toString();
				}
				else
				{
					Logger.log(methodName + " unknown user object: " + userObject.getClass().getName(), 10);
					return;
				}
			}
			int choice = JOptionPane.showConfirmDialog(FCAdminFrame.theFrame, 
																								confirmationMessage, 
																								FCAdminFrame.frameTitle, 
																								JOptionPane.YES_NO_OPTION);

			if (choice == JOptionPane.YES_OPTION)
			{
				Iterator selectedPathIterator = selectedPaths.iterator();			// get all the selected nodes
				Logger.log(methodName+" number of paths: " + selectedPaths.size(), -1);
				
				int pass=1;
				while(selectedPathIterator.hasNext())
				{
					Logger.log(methodName + " Pass " + pass++, -1);
					currentNode = (DefaultMutableTreeNode)((TreePath)selectedPathIterator.next()).getLastPathComponent();
					userObject = currentNode.getUserObject();
					
					// the selection is either a user or a group
					if ( !(userObject instanceof IFusionUser) )
					{
						if ( userObject instanceof IFusionUserGroup)
						{
							IFusionUserGroup theUserGroup = (IFusionUserGroup)userObject;
							Logger.log(methodName + " Removing Group: " + theUserGroup.getGroupName());


							Logger.log(methodName + " Removing: " + theUserGroup + " from theGroupCollection", 8);
							if (theGroupCollection.remove(theUserGroup.getGroupName()) != null)
							{

								Logger.log(methodName+" successfully removed " + theUserGroup.getGroupName() + " from the group collection.", 7);

								fireUserGroupRemoved(theUserGroup);
							}
						}
						else
						{
							Logger.log(methodName + " Got a wierd user object. Punting!" + userObject.getClass().getName(), 10);
							return;
						}
					}
					else
					{

						IFusionUser theUser = (IFusionUser)userObject;
						IFusionUserGroup theUserGroup = (IFusionUserGroup)((DefaultMutableTreeNode)currentNode.getParent()).getUserObject();


						// make sure that there is at least 1 Administrator before removing them
						if (theUser.getStringProperty("FusionUserRole").intern() == "Administrator".intern() && (numberOfAdminUsers() == 1) )			// only admin then
						{
							JOptionPane.showMessageDialog(FCAdminFrame.theFrame, 
																						theResources.noAdminError, FCAdminFrame.frameTitle, 
																						JOptionPane.ERROR_MESSAGE);
							return;
						}


						Logger.log(methodName + " Removing " + theUser.getUserName() + " from " + theUserGroup.getGroupName(), -1);


						// theUserGroup is the All Users Group -> remove from all user groups
						if (theUserGroup.getGroupName().intern() == "<html><b>All Users</b></html>".intern())
						{
							Logger.log(methodName+"removing from ALL GROUPS", -1);

							Iterator groupsIterator = theGroupCollection.values().iterator();
							while(groupsIterator.hasNext() )
							{
								((IFusionUserGroup)groupsIterator.next()).removeUser(theUser);
							}
						}
						else
						{
							theUserGroup.removeUser(theUser);
						}
						fireUserRemoved(theUser, theUserGroup);

					}
				}
				Logger.log(methodName+" setting dirty flag!", -1);
	
				setDirtyFlag(true);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Enabled the actions based on the contents contained in the input parameter.
	 */
	protected void enableActions(ArrayList someObjects)
	{
		String methodName = MODULE_NAME + "enableActions(Object)";
		
		
		try
		{
			if( (someObjects == null) ||
				(someObjects.size() <= 0)
				)				// no selection
			{
				deleteAction.setEnabled(false);
				addToGroupAction.setEnabled(false);

			}
			else if (someObjects.size() > 1)
			{
				// delete is only allowed when no group is selected
				addToGroupAction.setEnabled(false);
				Iterator myIterator = someObjects.iterator();
				boolean enableDelete = true;
				while(myIterator.hasNext())
				{
					TreePath thePath = (TreePath)(myIterator.next());
					DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)thePath.getLastPathComponent();
					if(theNode.getUserObject() instanceof IFusionUserGroup)
					{
						enableDelete = false;
						break;
					}
				}
				deleteAction.setEnabled(enableDelete);
			}
			else
			{
				TreePath theTreePath = (TreePath)someObjects.get(0);
				DefaultMutableTreeNode theNode = (DefaultMutableTreeNode)(theTreePath).getLastPathComponent();
				IFusionUserGroup theGroup = null;

				Object theObject = null;
				Object anObject = theNode.getUserObject();

				if (anObject instanceof IFusionUser)			// User selected
				{
					deleteAction.setEnabled(true);
					// If the selected user is in the all users group then
					// the AddToGroup action is disabled.  Otherwise
					// it is enabled.
					DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)(theNode.getParent());
					if (parentNode != null)
					{
						theObject = parentNode.getUserObject();
						while ( (!(theObject instanceof IFusionUserGroup)) && (theObject != null) )
						{
							parentNode = (DefaultMutableTreeNode)(parentNode.getParent());
							theObject = parentNode.getUserObject();
						}
						if(theObject != null)
						{
							theGroup = (IFusionUserGroup)theObject;
						}
					}
					else
					{
						deleteAction.setEnabled(false);
						addToGroupAction.setEnabled(false);
					}
						
					if (theGroup != null)
					{
						if (theGroup.getGroupName().intern() == "<html><b>All Users</b></html>".intern())
						{
							addToGroupAction.setEnabled(false);
						}
						else
						{
							addToGroupAction.setEnabled(true);
						}
					}
				}
				else if (anObject instanceof IFusionUserGroup)
				{
					theGroup = (IFusionUserGroup)anObject;
					if (theGroup.getGroupName().intern() == "<html><b>All Users</b></html>".intern())
					{
						addToGroupAction.setEnabled(false);
						deleteAction.setEnabled(false);
					}
					else
					{
						deleteAction.setEnabled(true);
						addToGroupAction.setEnabled(true);
					}
				}
				else
				{
					addToGroupAction.setEnabled(false);
					deleteAction.setEnabled(false);
				}
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Fire any listeners registered as interested in user events.
	 * @param aUser The user affected.
	 */
	protected void fireUserAdded(IFusionUser aUser, IFusionUserGroup aUserGroup)
	{
		String methodName = MODULE_NAME + "FireUserAdded(IFUsionuser, IFusionuserGroup)";
		
		
		
		try
		{
			Iterator theIter = myListeners.iterator();
		
			while(theIter.hasNext())
			{
				IFusionUserListener theListener = (IFusionUserListener)theIter.next();
				theListener.userAdded(aUser, aUserGroup);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}

	/**
	 * Fire any listeners registered as interested in user events.
	 * @param aUser The user affected.
	 */
	protected void fireUserRemoved(IFusionUser aUser, IFusionUserGroup aUserGroup)
	{
		String methodName = MODULE_NAME + "FireUserRemoved(IFUsionuser, IFusionuserGroup)";
		
		
		
		try
		{
			Iterator theIter = myListeners.iterator();
			IFusionUserListener theListener;
		
			while(theIter.hasNext())
			{
				theListener = (IFusionUserListener)theIter.next();
				theListener.userRemoved(aUser, aUserGroup);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
	protected void fireUserGroupAdded(IFusionUserGroup aUserGroup)
	{
		String methodName = MODULE_NAME + "FireUserGroupAdded(IFusionuserGroup)";
		
		
		
		try
		{
			Iterator theIter = myListeners.iterator();
			IFusionUserListener theListener;
		
			while(theIter.hasNext())
			{
				theListener = (IFusionUserListener)theIter.next();
				theListener.userGroupAdded(aUserGroup);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	protected void fireUserGroupRemoved(IFusionUserGroup aUserGroup)
	{
		String methodName = MODULE_NAME + "FireUserGroupRemoved(IFusionuserGroup)";
		
		
		
		try
		{
			Iterator theIter = myListeners.iterator();
			IFusionUserListener theListener;
		
			while(theIter.hasNext())
			{
				theListener = (IFusionUserListener)theIter.next();
				theListener.userGroupRemoved(aUserGroup);
			}
		}
		catch(Exception e)
		{
			FusionUtils.logError(methodName, "Failed", e);
		}
	}
	
}
