/*
 * Stand-in for the InfoBus, the program's back-end server (see README). It keeps its data in
 * files in one folder on this machine: the admin store (documents by key, instrument reports),
 * the audit log, the authentication log and a settings file (first-run marker, hardware
 * fingerprint, mail host and sender). Test messages are recorded in SentMail.txt, never sent.
 * Licence commands always refuse.
 */
package com.mitevex.infobus;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class InfoBus {
    private static final String ALL_USERS = "<html><b>All Users</b></html>";
    private static final String ALL_CONFIGS = "<html><b>All Configs</b></html>";
    /** Password of the seeded Administrator. */
    private static final String SEED_PASSWORD = "admin";

    private final File folder;
    private final File adminFile;
    private final File auditFile;
    private final File authFile;
    private final File settingsFile;
    private String liveSource;
    private boolean open;

    public InfoBus(File folder, String adminData, String auditLogData, String authLogData,
                   String settings) {
        this.folder = folder;
        adminFile = new File(folder, adminData);
        auditFile = new File(folder, auditLogData);
        authFile = new File(folder, authLogData);
        settingsFile = new File(folder, settings);
    }

    public synchronized void close() {
        open = false;
    }

    /**
     * Executes one request, an element named after the command; returns its answer, throws when
     * it fails.
     */
    public synchronized String request(String requestXml) throws Exception {
        Element req = parse(requestXml).getDocumentElement();
        String cmd = req.getTagName();
        if (cmd.equals("Init")) {
            folder.mkdirs();
            liveSource = req.getAttribute("DataSource");
            if (!adminFile.exists()) {
                seed();
            }
            open = true;
            return "OK";
        }
        if (!open) {
            throw new Exception("InfoBus is not open");
        }
        if (cmd.equals("Fetch")) {
            return need(load(source(req), "InfoBusStore"), "Record", "Key", req.getAttribute("Key")).getTextContent();
        } else if (cmd.equals("Store") || cmd.equals("Delete")) {
            File file = source(req);
            Document doc = load(file, "InfoBusStore");
            remove(doc, "Record", "Key", req.getAttribute("Key"));
            if (cmd.equals("Store")) {
                add(doc, "Record", new String[] {"Key", req.getAttribute("Key")}, req.getTextContent());
            }
            save(doc, file);
            return "OK";
        } else if (cmd.equals("AuditLog")) {
            return logEvent(req);
        } else if (cmd.equals("AuditSync")) {
            Document doc = load(auditFile, "EventLog");
            need(doc, "Event", "Id", req.getAttribute("Id")).setAttribute("Synced", "true");
            save(doc, auditFile);
            return "OK";
        } else if (cmd.equals("AuditReport")) {
            return report(req);
        } else if (cmd.equals("CreateTable")) {
            File file = table(req.getAttribute("Table"));
            save(load(file, "EventLog"), file);
            return "OK";
        } else if (cmd.equals("MergeTable")) {
            return merge(req);
        } else if (cmd.equals("Publish")) {
            Document doc = load(settingsFile, "Settings");
            remove(doc, "Setting", "Name", req.getAttribute("Setting"));
            add(doc, "Setting", new String[] {"Name", req.getAttribute("Setting")}, req.getTextContent());
            save(doc, settingsFile);
            return "OK";
        } else if (cmd.equals("Setting")) {
            return need(load(settingsFile, "Settings"), "Setting", "Name", req.getAttribute("Name")).getTextContent();
        } else if (cmd.equals("SendTestMessage")) {
            return sendTestMessage(req);
        } else if (cmd.equals("InitInstrument")) {
            return initInstrument(req);
        } else if (cmd.equals("InstrumentReport")) {
            return instrumentReport(req);
        } else if (cmd.equals("GetInstrumentReport")) {
            return need(load(adminFile, "InfoBusStore"), "Report", "ConfigID", req.getAttribute("ConfigID"))
                .getTextContent();
        } else if (cmd.equals("Licence")) {
            throw new Exception("The licence server refused the request");
        }
        throw new Exception("Unknown command " + cmd);
    }

    /** The live admin file, or the exported admin file the request names. */
    private File source(Element req) throws Exception {
        String src = req.getAttribute("DataSource");
        if (src.equals("") || src.equals(liveSource)) {
            return adminFile;
        }
        File file = new File(src);
        if (!file.isFile()) {
            throw new Exception("No data source " + src);
        }
        return file;
    }

    private File table(String name) throws Exception {
        if (name.equals("AuditLog")) {
            return auditFile;
        }
        if (name.equals("AuthLog")) {
            return authFile;
        }
        throw new Exception("No table " + name);
    }

    private String logEvent(Element req) throws Exception {
        File file = table(req.getAttribute("Table"));
        Document doc = load(file, "EventLog");
        String id = String.valueOf(doc.getElementsByTagName("Event").getLength() + 1);
        Element event = add(doc, "Event", new String[] {"Id", id, "Time", now(),
            "User", req.getAttribute("User"), "OpID", req.getAttribute("OpID"),
            "Type", req.getAttribute("Type"), "Synced", req.getAttribute("Synced")},
            req.getAttribute("Text"));
        if (!req.getAttribute("MetaData").equals("")) {
            event.setAttribute("MetaType", req.getAttribute("MetaType"));
            event.setAttribute("MetaData", req.getAttribute("MetaData"));
        }
        save(doc, file);
        return id;
    }

    /** HTML table of the last N events of a log (all when Records is not a number), newest first. */
    private String report(Element req) throws Exception {
        boolean audit = req.getAttribute("Table").equals("AuditLog");
        NodeList events = load(table(req.getAttribute("Table")), "EventLog").getElementsByTagName("Event");
        int count = events.getLength();
        try {
            count = Math.min(count, Integer.parseInt(req.getAttribute("Records")));
        } catch (NumberFormatException e) {
            // all records
        }
        StringBuffer html = new StringBuffer("<html><body><h3>" + escape(req.getAttribute("Title"))
            + "</h3><table border=\"1\"><tr><th>Time</th><th>User</th>");
        html.append(audit ? "<th>Operation</th><th>Type</th><th>Status</th><th>Event</th></tr>"
                          : "<th>Event</th></tr>");
        for (int i = events.getLength() - 1; i >= events.getLength() - count; i--) {
            Element e = (Element) events.item(i);
            html.append("<tr><td>" + escape(e.getAttribute("Time")) + "</td><td>" + escape(e.getAttribute("User")) + "</td>");
            if (audit) {
                html.append("<td>" + escape(e.getAttribute("OpID")) + "</td><td>" + escape(e.getAttribute("Type"))
                    + "</td><td>" + (e.getAttribute("Synced").equals("true") ? "Complete" : "Pending") + "</td>");
            }
            html.append("<td>" + escape(e.getTextContent()) + changes(e.getAttribute("MetaData")) + "</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }

    /** The TEXT attributes of a change log, one line each. */
    private String changes(String metaData) {
        StringBuffer buf = new StringBuffer();
        if (metaData.equals("")) {
            return "";
        }
        try {
            NodeList all = parse(metaData).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                String text = ((Element) all.item(i)).getAttribute("TEXT");
                if (!text.equals("")) {
                    buf.append("<br>" + escape(text));
                }
            }
        } catch (Exception e) {
            // no change log
        }
        return buf.toString();
    }

    /** Adds the events of an exported log that the live log does not hold yet. */
    private String merge(Element req) throws Exception {
        File file = table(req.getAttribute("Table"));
        Document live = load(file, "EventLog");
        File src = new File(req.getAttribute("Source"));
        if (!src.isFile()) {
            throw new Exception("No data source " + src);
        }
        NodeList imported = load(src, "EventLog").getElementsByTagName("Event");
        int added = 0;
        for (int i = 0; i < imported.getLength(); i++) {
            Element e = (Element) imported.item(i);
            if (!contains(live, e)) {
                Element copy = (Element) live.importNode(e, true);
                copy.setAttribute("Id", String.valueOf(live.getElementsByTagName("Event").getLength() + 1));
                live.getDocumentElement().appendChild(copy);
                added++;
            }
        }
        save(live, file);
        return String.valueOf(added);
    }

    private boolean contains(Document log, Element event) {
        NodeList events = log.getElementsByTagName("Event");
        for (int i = 0; i < events.getLength(); i++) {
            Element e = (Element) events.item(i);
            if (e.getAttribute("Time").equals(event.getAttribute("Time"))
                && e.getAttribute("User").equals(event.getAttribute("User"))
                && e.getTextContent().equals(event.getTextContent())) {
                return true;
            }
        }
        return false;
    }

    private String sendTestMessage(Element req) throws Exception {
        Document settings = load(settingsFile, "Settings");
        Element host = find(settings, "Setting", "Name", "MailHost");
        Element from = find(settings, "Setting", "Name", "DefaultFromEmail");
        if (host == null || host.getTextContent().trim().equals("")) {
            throw new Exception("No mail host");
        }
        if (from == null || from.getTextContent().trim().equals("")) {
            throw new Exception("No default sender");
        }
        try (FileWriter out = new FileWriter(new File(folder, "SentMail.txt"), true)) {
            out.write(now() + " host=" + host.getTextContent() + " from=" + from.getTextContent()
                + " to=" + req.getAttribute("To") + " subject=" + req.getAttribute("Subject")
                + System.lineSeparator());
        }
        return "Test message to " + req.getAttribute("To") + " recorded in SentMail.txt (no mail is sent).";
    }

    /**
     * Stores and returns the NamedInstrument document of a configuration: built from the drivers
     * "[token,version,module],..." or from the configuration's XML, else the one stored. It holds
     * the system controls that SystemControls.xml, shipped beside this class, gives each driver.
     */
    private String initInstrument(Element req) throws Exception {
        String name = req.getAttribute("Name");
        String drivers = req.getAttribute("Drivers");
        String config = req.getAttribute("Config");
        Document doc = load(adminFile, "InfoBusStore");
        Element rec = find(doc, "Record", "Key", name);
        if (drivers.equals("") && config.equals("") && rec != null) {
            return rec.getTextContent();
        }
        List tokens = new ArrayList();
        if (!drivers.equals("")) {
            for (String d : drivers.split("\\],?")) {
                String[] parts = d.replace("[", "").split(",");
                if (!parts[0].trim().equals("")) {
                    tokens.add(new String[] {parts[0].trim(), parts.length > 2 ? parts[2].trim() : ""});
                }
            }
        } else if (!config.equals("")) {
            NodeList props = parse(config).getElementsByTagName("*");
            for (int i = 0; i < props.getLength(); i++) {
                Element p = (Element) props.item(i);
                if (p.getAttribute("KeyAttribute").equals("SystemControlToken")) {
                    tokens.add(new String[] {p.getAttribute("ValueAttribute"), ""});
                }
            }
        }
        Document out = parse("<NamedInstrument><AssignedSystemControls/><SystemControls/></NamedInstrument>");
        out.getDocumentElement().setAttribute("displayLabel", name);
        Document defs = null;
        try (InputStream in = InfoBus.class.getResourceAsStream("SystemControls.xml")) {
            if (in != null) {
                defs = builder().parse(in);
            }
        }
        for (int i = 0; i < tokens.size(); i++) {
            String[] token = (String[]) tokens.get(i);
            Element assigned = out.createElement("AssignedSystemControl");
            assigned.setAttribute("systemControlToken", token[0]);
            out.getDocumentElement().getFirstChild().appendChild(assigned);
            if (defs != null) {
                addSystemControl(out, defs, token[0], token[1].equals("") ? token[0] : token[1]);
            }
        }
        String xml = text(out);
        remove(doc, "Record", "Key", name);
        add(doc, "Record", new String[] {"Key", name}, xml);
        save(doc, adminFile);
        return xml;
    }

    /**
     * Adds the system control that SystemControls.xml gives for the token (else its generic one,
     * under this token and label) and, once each, the controls that its factors offer.
     */
    private static void addSystemControl(Document out, Document defs, String token, String label) {
        if (find(out, "SystemControl", "systemControlToken", token) != null) {
            return;
        }
        Element def = find(defs, "SystemControl", "systemControlToken", token);
        Element control = (Element) out.importNode(def != null ? def
            : find(defs, "SystemControl", "systemControlToken", "*"), true);
        if (def == null) {
            control.setAttribute("systemControlToken", token);
            control.setAttribute("systemControlLabel", label);
        }
        out.getDocumentElement().getLastChild().appendChild(control);
        NodeList offered = control.getElementsByTagName("Constraint");
        for (int i = 0; i < offered.getLength(); i++) {
            if (((Element) offered.item(i)).getAttribute("constraintType").equals("ABSOLUTE")) {
                String nested = offered.item(i).getTextContent().trim();
                addSystemControl(out, defs, nested, nested);
            }
        }
    }

    /** Builds an HTML report of the request for a configuration id and keeps it. */
    private String instrumentReport(Element req) throws Exception {
        String id = req.getAttribute("ConfigID");
        StringBuffer html = new StringBuffer("<html><body><h3>Instrument Configuration Report</h3><p>Configuration ID: "
            + escape(id) + "<br>Generated by: " + escape(req.getAttribute("User")) + "<br>Date: " + now() + "</p><ul>");
        String request = req.getAttribute("Request");
        if (!request.trim().equals("")) {
            NodeList all = parse(request).getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++) {
                Element e = (Element) all.item(i);
                StringBuffer line = new StringBuffer(escape(e.getTagName()));
                NamedNodeMap attrs = e.getAttributes();
                for (int j = 0; j < attrs.getLength(); j++) {
                    line.append(" " + escape(attrs.item(j).getNodeName()) + "=" + escape(attrs.item(j).getNodeValue()));
                }
                html.append("<li>" + line + "</li>");
            }
        }
        html.append("</ul></body></html>");
        Document doc = load(adminFile, "InfoBusStore");
        remove(doc, "Report", "ConfigID", id);
        add(doc, "Report", new String[] {"ConfigID", id}, html.toString());
        save(doc, adminFile);
        return html.toString();
    }

    /** What a new database install holds. */
    private void seed() throws Exception {
        Document doc = load(adminFile, "InfoBusStore");
        add(doc, "Record", new String[] {"Key", "INITIALIZED"}, "TRUE");
        add(doc, "Record", new String[] {"Key", "FusionUsers"},
            "<FusionUserTree><FusionUserGroup ElementType=\"com.mitevex.FCAdmin.users.FusionUserGroup\" GroupName=\""
            + escape(ALL_USERS) + "\"><FusionUser ElementType=\"com.mitevex.FCAdmin.users.FusionUser\">"
            + prop("FusionUserName", "Administrator") + prop("FusionUserPassword", SEED_PASSWORD)
            + prop("FusionUserRole", "Administrator") + "</FusionUser></FusionUserGroup></FusionUserTree>");
        add(doc, "Record", new String[] {"Key", "InstrumentConfigs"},
            "<InstrumentConfigTree>" + group(ALL_CONFIGS) + group("Common Configs") + "</InstrumentConfigTree>");
        add(doc, "Record", new String[] {"Key", "AutosamplerConfigs"}, "<AutosamplerConfigManager/>");
        save(doc, adminFile);
    }

    private static String prop(String key, String value) {
        return "<FusionUserProp KeyAttribute=\"" + key + "\" ElementType=\"java.lang.String\" ValueAttribute=\""
            + value + "\"/>";
    }

    private static String group(String name) {
        return "<IInstrumentConfigGroup ElementType=\"com.mitevex.FCAdmin.instruments.InstrumentConfigGroup\" GroupName=\""
            + escape(name) + "\"/>";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static DocumentBuilder builder() throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }

    private static Document parse(String xml) throws Exception {
        return builder().parse(new InputSource(new StringReader(xml)));
    }

    private static Document load(File file, String root) throws Exception {
        if (file.isFile()) {
            return builder().parse(file);
        }
        Document doc = builder().newDocument();
        doc.appendChild(doc.createElement(root));
        return doc;
    }

    private static void save(Document doc, File file) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(file));
    }

    private static String text(Document doc) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
        StringWriter out = new StringWriter();
        t.transform(new DOMSource(doc), new StreamResult(out));
        return out.toString();
    }

    private static Element find(Document doc, String tag, String attr, String value) {
        NodeList list = doc.getElementsByTagName(tag);
        for (int i = 0; i < list.getLength(); i++) {
            if (((Element) list.item(i)).getAttribute(attr).equals(value)) {
                return (Element) list.item(i);
            }
        }
        return null;
    }

    /** The element find gives; throws when there is none. */
    private static Element need(Document doc, String tag, String attr, String value) throws Exception {
        Element e = find(doc, tag, attr, value);
        if (e == null) {
            throw new Exception("No " + tag + " with " + attr + " " + value);
        }
        return e;
    }

    private static void remove(Document doc, String tag, String attr, String value) {
        Element old = find(doc, tag, attr, value);
        if (old != null) {
            old.getParentNode().removeChild(old);
        }
    }

    private static Element add(Document doc, String tag, String[] attrs, String text) {
        Element e = doc.createElement(tag);
        for (int i = 0; i < attrs.length; i += 2) {
            e.setAttribute(attrs[i], attrs[i + 1]);
        }
        e.setTextContent(text);
        doc.getDocumentElement().appendChild(e);
        return e;
    }
}
