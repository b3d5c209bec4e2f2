/*
 * Runs the client side of a data sync and a device registration against one HTTP endpoint, each
 * request a single form-encoded POST on its own connection. syncData asks the server for its
 * protocol version, gets a client UUID for versions above 1, has OutputWriter build the outgoing
 * payload, posts it with CMD_SYNCDATA and reads back lines whose first line is a JSON status
 * object. If login, load and unload codes all match, InputReader loads the received lines; a
 * positive session id then starts TABGEN steps that repeat until the server reports the last step.
 * registerCmId follows the same version and UUID steps but reads a single binary int as its reply.
 * Reader and writer callbacks land on this object, which forwards progress to the sync listener
 * and gathers flags that are reported once, when the sync ends.
 */
package com.belsaro.gcatalog.android.sync;

import android.content.Context;
import android.os.Build;

import com.belsaro.gcatalog.android.app.App;
import com.belsaro.gcatalog.android.app.AppParams;
import com.belsaro.gcatalog.android.log.Logger;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

// -------------------------------------------------------------------------------------------------
// The internet connection is managed by HttpUrlConnection
// -------------------------------------------------------------------------------------------------
class SyncClient implements InputReaderListener, OutputWriterListener {

	// -----------------------------------------------------------------------
	// Debug constants and methods
	// -----------------------------------------------------------------------
	private static final boolean DEBUG = true;

	// ---------------------------------------------------------------------------------------------
	// Constants
	// ---------------------------------------------------------------------------------------------
	static final String SYNC_PROTOCOL_VERSION = "SYV:1";
	static final int SYNC_DATAFILE_VERSION = 1;
	static final String SYNC_FIELD_VALUE_SEPARATOR = "|?|";
	static final int SYNC_OPCODE_INSERT = 1;
	static final int SYNC_OPCODE_UPDATE = 2;
	static final int SYNC_OPCODE_DELETE = 3;

	// Server code for Login
	private static final int SRV_RET_CODE_LOGIN_ERROR = 0;
	/**
	 * Compared with the LOGIN key of the JSON status line; 0 is also the default when no status
	 * line arrives, so an empty reply is reported as a login error.
	 */
	private static final int SRV_RET_CODE_LOGIN_OK = 1;
	/**
	 * Compared with the UDATA key of the main sync status line; 10 is required to load data, 11
	 * selects the server load error callback.
	 */
	private static final int SRV_RET_CODE_LOADDATA_OK = 10;
	private static final int SRV_RET_CODE_LOADDATA_ERROR = 11;
	/**
	 * Compared with the DDATA key of the main sync status line; 20 is required to load data, 21
	 * selects the server unload error callback.
	 */
	private static final int SRV_RET_CODE_UNLOADATA_OK = 20;
	private static final int SRV_RET_CODE_UNLOADDATA_ERROR = 21;
	/**
	 * In the TABGEN steps the DDATA key carries these codes instead: 30 loads the step and ends
	 * the loop, 31 loads it and asks for another step.
	 */
	private static final int SRV_RET_CODE_UNLOADTGDATA_OK_LAST = 30;
	private static final int SRV_RET_CODE_UNLOADTGDATA_OK_MORE = 31;

	/**
	 * Compared with the binary int returned by CMD_CM_REGISTER; any value other than 40 or 41
	 * yields a failed registration without the register error callback.
	 */
	private static final int SRV_RET_CODE_CMREGISTERID_OK = 40;
	private static final int SRV_RET_CODE_CMREGISTERID_ERROR = 41;

	// ID of http request field
	private static final String HTTP_REQ_PARAM_SESSIONID = "SESSIONID";
	/**
	 * Form field names used as keys in the URL-encoded POST bodies built below.
	 */
	private static final String HTTP_REQ_PARAM_STEP = "STEP";
	private static final String HTTP_REQ_PARAM_APPVERSION = "APPVERSION";
	private static final String HTTP_REQ_PARAM_SYNCPROTOCOL = "SYNCPROTOCOL";
	private static final String HTTP_REQ_PARAM_OP = "OP";
	private static final String HTTP_REQ_PARAM_USER = "USER";
	private static final String HTTP_REQ_PARAM_PWD = "PWD";
	private static final String HTTP_REQ_PARAM_UUID = "UUID";
	/**
	 * Carries the value of AppParams.getSyncLastConnect() in the main sync request.
	 */
	private static final String HTTP_REQ_LASTCONNECT = "LASTCONNECT";
	private static final String HTTP_REQ_PARAM_DATA = "DATA";
	/**
	 * Sent with value 1 only when the server protocol version is below 2, which includes the -1
	 * returned when the version query fails.
	 */
	private static final String HTTP_REQ_PARAM_FORCESYNC = "FORCESYNC";
	
	/**
	 * Carries the registerId argument of registerCmId.
	 */
	private static final String HTTP_REQ_REGISTERID = "REGISTERID";
	
	// Command
	private static final String CMD_LOGIN = "CMD_LOGIN";
	/**
	 * Sent as the OP field to obtain a new client UUID; the reply's first line holds it under the
	 * UUID key.
	 */
	private static final String CMD_GET_UUID = "CMD_GET_UUID";
	/**
	 * Sent as the OP field to ask the server's protocol version; the value on the wire differs
	 * from the constant name.
	 */
	private static final String CMD_GET_SERVER_PROTOCOL_VERSION = "CMD_PROT_AVAL";
	/**
	 * OP value of the main sync request, which also carries the outgoing data.
	 */
	private static final String CMD_SYNCDATA = "CMD_SYNCDATA";
	/**
	 * OP value of each TABGEN step request.
	 */
	private static final String CMD_TABGEN = "CMD_TABGEN";
	
	/**
	 * OP value of the device registration request.
	 */
	private static final String CMD_CM_REGISTER = "CMD_CM_REGISTER";

	// Type of data retrieved from the server
	private static final int GET_TYPE_DATA = 1;

	// -----------------------------------------------------
	// When true, the TABGEN data is requested from the server
	// in a separate phase after the main syncronization.
	// -----------------------------------------------------
	private static final boolean SYNC_SEPARATE_TABGEN = true;

	// JSON protocol
	static final String JSON_TYPE_HEADER = "H";
	static final String JSON_FIELD_TYPE = "TYPE";
	static final String JSON_FIELD_VERSION = "VERSION";
	/**
	 * Key of the session id in the main sync status line; a value above 0 enables the TABGEN phase
	 * and is sent back in every step.
	 */
	static final String JSON_FIELD_SESSIONID = "SESSIONID";
	static final String JSON_TYPE_TABLE = "T";
	static final String JSON_FIELD_ACTION = "A";
	static final String JSON_FIELD_TABLENAME = "TN";
	static final String JSON_FIELD_TABLEFIELDS = "TF";
	static final String JSON_TYPE_RECORD = "R";
	static final String JSON_FIELD_ROWOPERATION = "RO";
	static final String JSON_FIELD_ROWKEYVALUES = "VK";
	static final String JSON_FIELD_ROWVALUES = "V";
	static final String JSON_TYPE_LOGIN = "L";
	/**
	 * LOGIN, UDATA and DDATA are the status keys read from the first response line; a missing key
	 * makes getInt throw.
	 */
	static final String JSON_FIELD_LOGIN = "LOGIN";
	static final String JSON_FIELD_UDATA = "UDATA";
	static final String JSON_FIELD_DDATA = "DDATA";
	static final String JSON_TYPE_CMD = "CMD";
	/**
	 * Key read from the first line of the CMD_GET_UUID reply.
	 */
	static final String JSON_FIELD_UUID = "UUID";

	// ---------------------------------------------------------------------------------------------
	// Members
	// ---------------------------------------------------------------------------------------------
	private SyncClientListener scl = null;
	private SyncClientLoginListener scll = null;
	/**
	 * syncData reports only through scl and registerCmId only through sclr; every call is guarded,
	 * so either may stay null.
	 */
	private SyncClientCmRegisterListener sclr = null;
	/**
	 * Endpoint of every request this class sends, including the version and UUID queries.
	 */
	private String mdcMainSyncUrl = null;
	/**
	 * Derived in the constructor by inserting "mediamps" before the query part of the main URL.
	 */
	private String mdcMediaSyncUrl = null;
	/**
	 * These flags only move from false or empty to set through the reader callbacks, are never
	 * reset here, and are reported in onSCLEndSync.
	 */
	private boolean playAlarm = false;
	private boolean isRequestedToUpdateApp = false;
	private boolean isInputReaderRecivedDeleteAllCommand = false;
	private String appDownloadUrl = "";
	/**
	 * Shared by every InputReader created here, across the main sync and all TABGEN steps, and
	 * passed to onSCLEndSync.
	 */
	private List<String> vOfTableReceived = null;
	/**
	 * Read only by onSendProgress to build its progress text.
	 */
	private int mediaCount = 0;
	private int mediaTot = 0;
	private Context context = null;
	/**
	 * Sent as APPVERSION; built once from the app version, the Android release and the device
	 * model.
	 */
	private String clientVersion = "";

	// ---------------------------------------------------------------------------------------------
	// Contructor
	// ---------------------------------------------------------------------------------------------
	public SyncClient(Context context, String mdcSyncUrl) {
		//
		this.context = context;
		// The context is handed to each OutputWriter and InputReader; the URL is used as given for
		// all requests.
		mdcMainSyncUrl = mdcSyncUrl;

		// Init some objects
		vOfTableReceived = new ArrayList<String>();

		//
		clientVersion = App.getInstance().getVersionStr() + " [Android '" + Build.VERSION.RELEASE + "', Device '" + Build.MODEL + "']";

		// Create url for file sync
		int posIns = mdcMainSyncUrl.indexOf("?");
		// A "?" at index 0 or absent falls back to ";", so the insertion point is the start of the
		// query or of a ";" suffix.
		if (posIns <= 0) {
			posIns = mdcMainSyncUrl.indexOf(";");
		}
		StringBuffer sbTemp = new StringBuffer();
		sbTemp.append(mdcMainSyncUrl);
		if (posIns >= 0) {
			sbTemp.insert(posIns, "mediamps");
		} else {
			sbTemp.append("mediamps");
		}
		mdcMediaSyncUrl = sbTemp.toString();
	}

	// ---------------------------------------------------------------------------------------------
	// Close and free the http connection
	// ---------------------------------------------------------------------------------------------
	private void closeAndFreeHttpConnection(HttpURLConnection hCon, InputStream iS, OutputStream oS) {
		// Each resource is closed in its own try, so a failing or null argument does not stop the
		// others from being released; callers rely on this to pass streams that were never opened
		// and to call it more than once.
		try {
			hCon.disconnect();
		} catch (Exception e) {
		}
		try {
			iS.close();
		} catch (Exception e) {
		}
		try {
			oS.close();
		} catch (Exception e) {
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Make an http url connection with the input url
	// ---------------------------------------------------------------------------------------------
	private HttpURLConnection makeAndSetHttpURLConnection(String strUrl) throws Exception {
		// Builds a POST connection ready for one write and one read; openConnection does not reach
		// the server, so network failures appear later at getOutputStream or getResponseCode,
		// outside these retries.
		HttpURLConnection hCon = null;
		//
		final int SecconnectTimeOut = AppParams.getInstance().getServerConnectionTimeoutMs();
		// Both timeouts come from AppParams in milliseconds and apply to every request of this
		// class.
		final int SecreadTimeOut = AppParams.getInstance().getServerReadTimeoutMs();
		//
		int retryCount = 3;
		//
		for (int i = 0; i < retryCount; i++) {
			try {
				URL url = new URL(strUrl);
				hCon = (HttpURLConnection) url.openConnection();

				hCon.setDoInput(true);
				hCon.setDoOutput(true);
				// Input and output are both enabled because every request writes a form body and
				// then reads a reply.
				hCon.setUseCaches(false);

				hCon.setConnectTimeout(SecconnectTimeOut);
				hCon.setReadTimeout(SecreadTimeOut);
				hCon.setRequestMethod("POST");

				// Asks the server to close after replying, matching the one request per connection
				// pattern used throughout.
				hCon.setRequestProperty("Connection", "close");

			} catch (Exception e) {
				Logger.e(e);
			}
			//
			if (hCon != null) {
				// Connection is OK. Exit from cycle
				break;
			} else {
				// Sleep for 3 sec and retry to make the connection
				try {
					Thread.sleep(3000);
				} catch (Exception e) {
				}
			}
		}
		//
		if (hCon == null) {
			// Reached only when all three attempts left hCon null; callers treat this as a
			// connection error.
			throw new Exception("Unable to make connection : " + strUrl + " after " + retryCount + "retry.");
		}
		//
		return hCon;
	}

	// ---------------------------------------------------------------------------------------------
	// Return a vector of String every it is reached a new line
	// ---------------------------------------------------------------------------------------------
	private List<String> convertStreamToVectorOfString(InputStream is) {
		// Reads UTF-8 lines until end of stream or the first empty line, so a reply "A\nB\n\nC"
		// yields [A, B]; a read error is logged and the lines read so far are returned, and a null
		// stream gives an empty list.
		List<String> v = new ArrayList<String>();
		//
		if (is != null) {
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				while (true) {
					String line;
					line = br.readLine();
					if (line != null) {
						// An empty line ends the read, so anything the server sends after a blank
						// line is never seen.
						if (line.length() > 0) {
							v.add(line);
						} else {
							// End read and exit
							break;
						}
					} else {
						break;
					}
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}
		//
		return v;
	}

	// ---------------------------------------------------------------------------------------------
	// Request a new client UUID from the server and return it
	// ---------------------------------------------------------------------------------------------
	private String getNewClientUuid(String user, String pwd) {
		// Returns the UUID from the first reply line, or null when the connection, the post, the
		// read or the JSON parse fails, or when the reply is empty.
		String uuid = null;
		//
		HttpURLConnection hCon = null;
		boolean isConnectionOk = false;
		try {
			// Each step below runs only if the one before succeeded, tracked by the two boolean
			// flags.
			hCon = makeAndSetHttpURLConnection(mdcMainSyncUrl);
			isConnectionOk = true;
		} catch (Exception e) {
			Logger.e(e);
		}
		//
		DataOutputStream oS = null;
		boolean isBeginSyncOk = false;
		if (isConnectionOk) {
			// ---------------------------------------------------
			// Communication start with the client sending to the server the login params (user and password)
			// ---------------------------------------------------
			try {
				// Create the parameters with protocol
				StringBuffer sbParams = new StringBuffer();
				// Body sent: OP=CMD_GET_UUID&USER=...&PWD=..., each value URL-encoded as UTF-8.
				sbParams.append(HTTP_REQ_PARAM_OP).append("=").append(URLEncoder.encode(CMD_GET_UUID, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_USER).append("=").append(URLEncoder.encode(user, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_PWD).append("=").append(URLEncoder.encode(pwd, "UTF-8"));
				String urlParameters = sbParams.toString();

				// getOutputStream opens the actual network connection; writeBytes keeps only the
				// low byte of each char, which does not alter the ASCII produced by URLEncoder.
				oS = new DataOutputStream(hCon.getOutputStream());
				// ----------------------------------
				// PROTOCOL: SEND Parameters
				// ----------------------------------
				oS.writeBytes(urlParameters);
				oS.flush();

				// No exception
				isBeginSyncOk = true;

			} catch (Exception e) {
				Logger.e(e);
			}
			//
			try {
				// The request body is closed before reading so the reply can be requested.
				oS.close();
			} catch (Exception e) {
			}
		}

		// -----------------------------------------------------
		// Begin Step
		// -----------------------------------------------------
		InputStream iS = null;
		if (isBeginSyncOk) {
			try {
				// getInputStream throws for an HTTP error status, which is logged and leaves the
				// result null.
				iS = hCon.getInputStream();
				// ----------------------------------
				// PROTOCOL: RECEIVE Parameters
				// ----------------------------------
				List<String> vStrData = convertStreamToVectorOfString(iS);
				if (vStrData.size() > 0) {
					// Only the first line is parsed; a missing UUID key throws and leaves uuid
					// null.
					JSONObject jo = new JSONObject(vStrData.get(0));
					//
					uuid = jo.getString(JSON_FIELD_UUID);
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		// -----------------------------------------------------
		// End Step
		// -----------------------------------------------------
		closeAndFreeHttpConnection(hCon, iS, oS);
		// -----------------------------------------------------

		return uuid;
	}

	// ---------------------------------------------------------------------------------------------
	// Get and returns the available sync protocol server version.
	// ---------------------------------------------------------------------------------------------
	private int getServerProtocolVersion() {
		// Returns -1 when the connection, post or read fails, 1 for an empty reply, otherwise the
		// VERSION value of the first line.
		int serverProtocolVersion = -1;
		//
		HttpURLConnection hCon = null;
		boolean isConnectionOk = false;
		try {
			hCon = makeAndSetHttpURLConnection(mdcMainSyncUrl);
			isConnectionOk = true;
		} catch (Exception e) {
			Logger.e(e);
		}
		//
		DataOutputStream oS = null;
		boolean isBeginSyncOk = false;
		if (isConnectionOk) {
			try {
				// Create the parameters with protocol
				StringBuffer sbParams = new StringBuffer();
				// The only field sent is OP; no credentials are needed for this query.
				sbParams.append(HTTP_REQ_PARAM_OP).append("=").append(URLEncoder.encode(CMD_GET_SERVER_PROTOCOL_VERSION, "UTF-8"));
				String urlParameters = sbParams.toString();

				oS = new DataOutputStream(hCon.getOutputStream());
				// ----------------------------------
				// PROTOCOL: SEND Parameters
				// ----------------------------------
				oS.writeBytes(urlParameters);
				oS.flush();

				// No exception
				isBeginSyncOk = true;
			} catch (Exception e) {
				Logger.e(e);
			}
			//
			try {
				oS.close();
			} catch (Exception e) {
			}
		}

		// -----------------------------------------------------
		// Begin Step
		// -----------------------------------------------------
		InputStream iS = null;
		if (isBeginSyncOk) {
			try {
				iS = hCon.getInputStream();
				// ----------------------------------
				// PROTOCOL: RECEIVE Parameters
				// ----------------------------------
				List<String> vStrData = convertStreamToVectorOfString(iS);
				// An empty reply is read as version 1, which skips the UUID step and adds
				// FORCESYNC=1 to the main sync request.
				if (vStrData.size() == 0) {
					// An empty response is treated as protocol version 1
					serverProtocolVersion = 1;
				} else if (vStrData.size() > 0) {
					// Read the server version
					JSONObject jo = new JSONObject(vStrData.get(0));
					//
					serverProtocolVersion = jo.getInt(JSON_FIELD_VERSION);
				}
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		// -----------------------------------------------------
		// End Step
		// -----------------------------------------------------
		closeAndFreeHttpConnection(hCon, iS, oS);
		// -----------------------------------------------------

		return serverProtocolVersion;
	}

	// ---------------------------------------------------------------------------------------------
	// Start sincronization data
	// ---------------------------------------------------------------------------------------------
	public void syncData(String user, String pwd) {
		//
		AppParams appParams = AppParams.getInstance();
		//
		HttpURLConnection hCon = null;

		// signal that syncronization start
		if (scl != null) {
			// Callbacks then follow the phases in order: start unload, start connect, start
			// upload, start download, end sync; onSCLEndSync is called on every path, even after
			// an early failure.
			scl.onSCLStartSync();
		}

		// ---------------------------------------------------
		// Get the server protocol version
		// ---------------------------------------------------
		int serverProtocolVersion = getServerProtocolVersion();
		if (DEBUG) Logger.d("00-Server Protocol version: " + serverProtocolVersion);

		// ---------------------------------------------------
		// Get Uuid
		// ---------------------------------------------------
		boolean initServerProcessOk = true;
		String uuid = "";
		// Only servers above version 1 use a UUID; the stored one is reused and a new one is
		// fetched and saved only when the stored value is empty.
		if (serverProtocolVersion > 1) {
			uuid = appParams.getSyncUuid();
			if (uuid.length() == 0) {
				uuid = getNewClientUuid(user, pwd);
				//
				appParams.setSyncUuid(uuid);
			}
			if (DEBUG) Logger.d("00-Client Uuid: " + uuid);
			//
			if (uuid == null) {
				if (scl != null) {
					scl.onSCLExceptionMessage(new Exception(), "Invalid Uuid");
				}
				initServerProcessOk = false;
			}
		}

		// ---------------------------------------------------
		// Prepare output Data
		// ---------------------------------------------------
		boolean errorInBuildUnserData = true;
		//
		StringBuffer sbOutputData = null;
		// errorInBuildUnserData stays true when the payload was built and is set false on failure,
		// so true lets the next phases run; OutputWriter reports each outgoing record through
		// onProcessOutRecord.
		if (initServerProcessOk) {
			try {
				if (scl != null) {
					scl.onSCLStartUnloadData();
				}
				//
				if (DEBUG) Logger.d("01-Start sync");
				// Create object to manage the file exchanged through server and client
				OutputWriter outWriter = new OutputWriter(context);
				// Register the listener to update the ui
				outWriter.setOutputWriterListener(this);

				// Call method to read data
				sbOutputData = outWriter.unloadData();

				if (DEBUG) Logger.d("02-Data to send created.");
			} catch (Exception e) {
				// Signal the error
				Logger.e(e);
				if (scl != null) {
					scl.onSCLExceptionMessage(e, "Prepare data to send");
				}
				if (scl != null) {
					scl.onSCLUnloadDataError();
				}
				// Setting the flag false skips the connection, the upload and the TABGEN phase.
				errorInBuildUnserData = false;
			}
		}

		// ---------------------------------------------------
		// Make connection
		// ---------------------------------------------------
		boolean isConnectionOk = false;
		if (initServerProcessOk && errorInBuildUnserData) {
			try {
				if (scl != null) {
					scl.onSCLStartConnect();
				}
				if (DEBUG) Logger.d("03-Make connection...");
				if (DEBUG) Logger.d("03-URL:" + mdcMainSyncUrl);

				// Failure here after three attempts reports a connection error and leaves
				// isConnectionOk false.
				hCon = makeAndSetHttpURLConnection(mdcMainSyncUrl);

				if (DEBUG) Logger.d("04-Connection done.");
				isConnectionOk = true;
			} catch (Exception e) {
				Logger.e(e);
				if (scl != null) {
					scl.onSCLExceptionMessage(e, "Connection");
				}
				if (scl != null) {
					scl.onSCLConnectError();
				}
			}
		}

		// -----------------------------------------------------
		// Begin Step
		// -----------------------------------------------------
		int statusCodeLogin = 0;
		// All status codes start at 0; if no status line arrives, LOGIN stays 0, the load check
		// fails and a login error is reported.
		int statusCodeUnloadData = 0;
		boolean isSyncDataOk = false;
		//
		int statusCodeLoadData = 0;
		// Stays 0 unless the status line supplies a session id, which keeps the TABGEN phase from
		// running.
		int sessionId = 0;
		DataOutputStream oS = null;
		InputStream iS = null;
		// Upload and download happen on this single connection: write the form body, then read the
		// reply.
		if (initServerProcessOk && errorInBuildUnserData && isConnectionOk) {
			try {
				if (scl != null) {
					scl.onSCLStartUpload();
				}
				// Create the parameters with protocol
				StringBuffer sbParams = new StringBuffer();
				// Body order: OP, APPVERSION, SYNCPROTOCOL, USER, PWD, UUID, LASTCONNECT, DATA;
				// for version 1 the UUID is the empty string.
				sbParams.append(HTTP_REQ_PARAM_OP).append("=").append(URLEncoder.encode(CMD_SYNCDATA, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_APPVERSION).append("=").append(URLEncoder.encode(clientVersion, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_SYNCPROTOCOL).append("=")
						.append(URLEncoder.encode(String.valueOf(serverProtocolVersion), "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_USER).append("=").append(URLEncoder.encode(user, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_PWD).append("=").append(URLEncoder.encode(pwd, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_UUID).append("=").append(URLEncoder.encode(uuid, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_LASTCONNECT).append("=")
						.append(URLEncoder.encode(String.valueOf(appParams.getSyncLastConnect()), "UTF-8")).append("&");
				// The whole outgoing payload from OutputWriter is URL-encoded into the DATA field
				// of the same body.
				sbParams.append(HTTP_REQ_PARAM_DATA).append("=").append(URLEncoder.encode(sbOutputData.toString(), "UTF-8"));
				//
				if (serverProtocolVersion < 2) {
					sbParams.append("&" + HTTP_REQ_PARAM_FORCESYNC + "=" + URLEncoder.encode("1", "UTF-8"));
				}
				//
				String urlParameters = sbParams.toString();

				if (DEBUG) Logger.d("05-Start sending data.");
				// Opening the output stream establishes the connection, so a network failure lands
				// in the catch below as an upload error.
				oS = new DataOutputStream(hCon.getOutputStream());
				if (DEBUG) Logger.d("06-OutStream opened.");
				if (DEBUG) Logger.d("07-Data writing...");
				oS.writeBytes(urlParameters);
				oS.flush();
				if (DEBUG) Logger.d("08-Data writed.");
				//
				try {
					// The body must be closed before getResponseCode, which sends the request and
					// reads the status.
					oS.close();
				} catch (Exception e) {
				}
				if (DEBUG) Logger.d("09-OutStream closed.");

				int statusCode = hCon.getResponseCode();
				if (DEBUG) Logger.d("12-Readed RespCode.");
				if (DEBUG) Logger.d("12-CODE:" + statusCode);

				// Only HTTP 200 lets the download run; any other status reports an upload error
				// and ends the sync as failed.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					isSyncDataOk = true;
				} else {
					if (scl != null) {
						scl.onSCLUploadError();
					}
				}

			} catch (Exception e) {
				Logger.e(e);
				if (scl != null) {
					scl.onSCLExceptionMessage(e, "Http post data");
				}
				if (scl != null) {
					scl.onSCLUploadError();
				}
			}

			// Execute the following statments only when the data are sent
			// and receive with success
			if (isSyncDataOk) {
				// The received lines are kept here so the same list can be parsed for status and
				// then handed to InputReader.
				List<String> vStrData = null;
				try {
					if (scl != null) {
						scl.onSCLStartDownload();
					}
					// getInputStream throws for an HTTP error status; that is caught below as a
					// download error.
					iS = hCon.getInputStream();
					if (DEBUG) Logger.d("13-InpStream opened.");
					if (DEBUG) Logger.d("13-JSON Params reading...");
					// ----------------------------------
					// PROTOCOL: RECEIVE Parameters
					// ----------------------------------
					// The server returns the JSON string
					vStrData = convertStreamToVectorOfString(iS);
					// The reply is already held in vStrData, so the input stream is closed before
					// any parsing.
					try {
						iS.close();
					} catch (Exception e) {
					}
					//
					JSONObject jo = null;
					// The first line is the JSON status; the whole list, status line included, is
					// later given to InputReader.loadData.
					if (vStrData.size() > 0) {
						jo = new JSONObject(vStrData.get(0));
						//
						statusCodeLogin = jo.getInt(JSON_FIELD_LOGIN);
						statusCodeLoadData = jo.getInt(JSON_FIELD_UDATA);
						statusCodeUnloadData = jo.getInt(JSON_FIELD_DDATA);
						sessionId = jo.getInt(JSON_FIELD_SESSIONID);
					}
					//
					if (DEBUG) Logger.d("14-Params readed.");
				} catch (Exception e) {
					Logger.e(e);
					if (scl != null) {
						scl.onSCLExceptionMessage(e, "Http read data ");
					}
					if (scl != null) {
						scl.onSCLDownloadError();
					}
				}

				//
				try {
					// -------------------------------------------
					// Start download if CM status code is OK
					// -------------------------------------------
					if (statusCodeLogin == SRV_RET_CODE_LOGIN_OK
							&& statusCodeLoadData == SRV_RET_CODE_LOADDATA_OK
							&& statusCodeUnloadData == SRV_RET_CODE_UNLOADATA_OK) {
						// Create object to manage the read file
						InputReader inReader = new InputReader(context, vOfTableReceived);
						// Register the listener to update the ui
						inReader.setInputReaderListener(this);
						// Call method to read data
						inReader.loadData(vStrData);
						// Reached only when LOGIN is 1, UDATA is 10 and DDATA is 20; InputReader
						// reports progress and end-of-data flags through the listener methods of
						// this class.
						if (DEBUG) Logger.d("19-Data loaded.");

						// All OK, Set flag
						isSyncDataOk = true;
					} else {
						isSyncDataOk = false;
						// Errors are reported in priority order: login, then server load, then
						// server unload, otherwise a generic download error; for example LOGIN 1
						// with UDATA 11 calls onSCLServerLoadDataError.
						if (statusCodeLogin == SRV_RET_CODE_LOGIN_ERROR) {
							if (scl != null) {
								scl.onSCLLoginError();
							}
						} else if (statusCodeLoadData == SRV_RET_CODE_LOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerLoadDataError();
							}
						} else if (statusCodeUnloadData == SRV_RET_CODE_UNLOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerUnloadDataError();
							}
						} else {
							if (scl != null) {
								scl.onSCLDownloadError();
							}
						}
					}
				} catch (Exception e) {
					Logger.e(e);
					// Any exception while loading marks the sync failed, so the TABGEN phase is
					// skipped.
					isSyncDataOk = false;
					if (scl != null) {
						scl.onSCLExceptionMessage(e, "Load recived data ");
					}
					if (scl != null) {
						scl.onSCLLoadDataError();
					}
				}
				if (DEBUG) Logger.d("20-End sync.");

				// -----------------------------------------------------
				// End Step
				// -----------------------------------------------------
				closeAndFreeHttpConnection(hCon, iS, oS);
				// The connection is released here; the later close on the same objects does no
				// harm because its exceptions are ignored.
				if (DEBUG) Logger.d("21-Closed conn.");
				// -----------------------------------------------------
			}
		}

		// -----------------------------------------------------
		// Sync TabGen --> Test if is separated from all others OP
		// and execute the TABGEN sync only if required
		// -----------------------------------------------------
		if (isSyncDataOk && SYNC_SEPARATE_TABGEN && sessionId > 0) {
			// TABGEN runs only after a successful main sync with a positive session id, and its
			// result replaces the overall outcome.
			isSyncDataOk = syncTabGenData(user, pwd, sessionId, uuid, serverProtocolVersion);
		}

		// signal the end of sync
		closeAndFreeHttpConnection(hCon, iS, oS);
		if (scl != null) {
			// Reports the overall result with the flags and table list gathered from all
			// InputReader runs of this sync.
			scl.onSCLEndSync(isSyncDataOk, playAlarm, isRequestedToUpdateApp, appDownloadUrl, isInputReaderRecivedDeleteAllCommand,
					vOfTableReceived);
		}
	}

	// ---------------------------------------------------------------------------------------------
	// Start sincronization data from TABGEN operation.
	// Execute steep by steep until a last steep command is received.
	// ---------------------------------------------------------------------------------------------
	private boolean syncTabGenData(String user, String pwd, int sessionId, String uuid, int serverProtocolVersion) {
		// Sends one request per step, each on a new connection with STEP counting from 1, until
		// the server answers 30 or any step fails; the return value is the outcome of the last
		// step only.
		boolean isSyncDataOk = false;
		// -------------------------------------------------------------------
		int step = 0;
		// Cleared by any failure or by status 30, which ends the loop after the current step
		// completes.
		boolean continueToTryLoadData = true;
		// Connection objects
		HttpURLConnection hCon = null;
		DataOutputStream oS = null;
		InputStream iS = null;
		// Start to send steep by steep until a LAST steep command is received
		while (continueToTryLoadData) {

			// Reset flags
			isSyncDataOk = false;
			// Both flags are reset at each pass, so a failure after earlier good steps still
			// returns false.
			boolean isConnectionOk = false;

			// ---------------------------------------------------
			// Make connection
			// ---------------------------------------------------
			try {
				if (scl != null) {
					scl.onSCLStartConnect();
				}
				if (DEBUG) Logger.d("100-Make connection...");
				if (DEBUG) Logger.d("101-URL:" + mdcMainSyncUrl);
				hCon = makeAndSetHttpURLConnection(mdcMainSyncUrl);
				if (DEBUG) Logger.d("102-Connection done.");
				isConnectionOk = true;
			} catch (Exception e) {
				Logger.e(e);
				if (scl != null) {
					scl.onSCLExceptionMessage(e, "Connection");
				}
				if (scl != null) {
					scl.onSCLConnectError();
				}
				// A connection failure ends the loop; isSyncDataOk stays false and that is
				// returned.
				continueToTryLoadData = false;
			}

			// Execute the following statements only when the connection was successful
			if (isConnectionOk) {
				try {
					if (scl != null) {
						scl.onSCLStartUpload();
					}
					// Create the parameters with protocol
					StringBuffer sbParams = new StringBuffer();
					// Same fields as the main request without LASTCONNECT or DATA, plus SESSIONID
					// and STEP.
					sbParams.append(HTTP_REQ_PARAM_OP).append("=").append(URLEncoder.encode(CMD_TABGEN, "UTF-8")).append("&");
					sbParams.append(HTTP_REQ_PARAM_APPVERSION).append("=").append(URLEncoder.encode(clientVersion, "UTF-8")).append("&");
					sbParams.append(HTTP_REQ_PARAM_SYNCPROTOCOL).append("=")
							.append(URLEncoder.encode(String.valueOf(serverProtocolVersion), "UTF-8")).append("&");
					sbParams.append(HTTP_REQ_PARAM_USER).append("=").append(URLEncoder.encode(user, "UTF-8")).append("&");
					sbParams.append(HTTP_REQ_PARAM_PWD).append("=").append(URLEncoder.encode(pwd, "UTF-8")).append("&");
					sbParams.append(HTTP_REQ_PARAM_UUID).append("=").append(URLEncoder.encode(uuid, "UTF-8")).append("&");
					// The session id received in the main sync ties every step to that sync.
					sbParams.append(HTTP_REQ_PARAM_SESSIONID).append("=").append(URLEncoder.encode(String.valueOf(sessionId), "UTF-8"))
							.append("&");
					// Example: on the third pass step goes from 2 to 3, so STEP=3 is sent.
					sbParams.append(HTTP_REQ_PARAM_STEP).append("=").append(URLEncoder.encode(String.valueOf(++step), "UTF-8"));
					//
					String urlParameters = sbParams.toString();
					//
					oS = new DataOutputStream(hCon.getOutputStream());
					if (DEBUG) Logger.d("103-OutStream opened.");
					if (DEBUG) Logger.d("104-Params writing...");
					oS.writeBytes(urlParameters);
					oS.flush();
					if (DEBUG) Logger.d("105-Params writed...");

					try {
						oS.close();
					} catch (Exception e) {
					}
					if (DEBUG) Logger.d("106-OutStream closed.");

					int statusCode = hCon.getResponseCode();
					if (DEBUG) Logger.d("107-Readed RespCode.");
					if (DEBUG) Logger.d("107-CODE:" + statusCode);

					// Only HTTP 200 lets this step read its reply; any other status ends the loop
					// with failure.
					if (statusCode == HttpURLConnection.HTTP_OK) {
						isSyncDataOk = true;
					} else {
						if (scl != null) {
							scl.onSCLUploadError();
						}
						continueToTryLoadData = false;
					}
				} catch (Exception e) {
					Logger.e(e);
					if (scl != null) {
						scl.onSCLExceptionMessage(e, "Http post data");
					}
					if (scl != null) {
						scl.onSCLUploadError();
					}
					continueToTryLoadData = false;
				}
			}
			// Execute the following statments only when the data are sent
			// and receive with success
			if (isSyncDataOk) {
				// Codes default to 0 so an empty reply fails the check below and ends the loop.
				int statusCodeLoadData = 0;
				int statusCodeLogin = 0;
				List<String> vStrData = null;
				try {
					if (scl != null) {
						scl.onSCLStartDownload();
					}
					iS = hCon.getInputStream();
					if (DEBUG) Logger.d("108-InpStream opened.");
					if (DEBUG) Logger.d("109-Params reading...");
					//
					vStrData = convertStreamToVectorOfString(iS);
					//
					try {
						iS.close();
					} catch (Exception e) {
					}
					//
					JSONObject jo = null;
					if (vStrData.size() > 0) {
						jo = new JSONObject(vStrData.get(0));
						//
						statusCodeLogin = jo.getInt(JSON_FIELD_LOGIN);
						// In these steps the DDATA key carries the step status 30 or 31; UDATA is
						// not read.
						statusCodeLoadData = jo.getInt(JSON_FIELD_DDATA);
					}
					//
					if (DEBUG) Logger.d("110-Params readed.");
				} catch (Exception e) {
					Logger.e(e);
					if (scl != null) {
						scl.onSCLExceptionMessage(e, "Http read data ");
					}
					if (scl != null) {
						scl.onSCLDownloadError();
					}
					continueToTryLoadData = false;
				}
				//
				try {
					// -------------------------------------------
					// Start download if CM status code is OK
					// -------------------------------------------
					if (statusCodeLogin == SRV_RET_CODE_LOGIN_OK
							&& (statusCodeLoadData == SRV_RET_CODE_UNLOADTGDATA_OK_LAST
									|| statusCodeLoadData == SRV_RET_CODE_UNLOADTGDATA_OK_MORE)) {
						// exit from while loop only when the last steep command is unloaded
						if (statusCodeLoadData == SRV_RET_CODE_UNLOADTGDATA_OK_LAST) {
							// The loop flag is cleared before loading, so the last step's data is
							// still loaded and the loop ends after it.
							continueToTryLoadData = false;
						}
						// Create object to manage the read file
						InputReader inReader = new InputReader(context, vOfTableReceived);
						// Register the listener to update the ui
						inReader.setInputReaderListener(this);
						// Call method to read data
						inReader.loadData(vStrData);
						if (DEBUG) Logger.d("115-Data loaded.");
						// All OK, Set flag
						isSyncDataOk = true;
					} else {
						// Any other combination fails the step, reports the most specific error
						// and stops the loop.
						isSyncDataOk = false;
						if (statusCodeLogin == SRV_RET_CODE_LOGIN_ERROR) {
							if (scl != null) {
								scl.onSCLLoginError();
							}
						} else if (statusCodeLoadData == SRV_RET_CODE_UNLOADDATA_ERROR) {
							if (scl != null) {
								scl.onSCLServerUnloadDataError();
							}
						} else {
							if (scl != null) {
								scl.onSCLDownloadError();
							}
						}
						continueToTryLoadData = false;
					}
				} catch (Exception e) {
					Logger.e(e);
					isSyncDataOk = false;
					if (scl != null) {
						scl.onSCLExceptionMessage(e, "Load recived data ");
					}
					if (scl != null) {
						scl.onSCLLoadDataError();
					}
					continueToTryLoadData = false;
				}
			}
			if (DEBUG) Logger.d("116-End steep.");
			//
			closeAndFreeHttpConnection(hCon, iS, oS);
			if (DEBUG) Logger.d("117-Closed steep conn");
		}
		if (DEBUG) Logger.d("116-End sync.");
		//
		closeAndFreeHttpConnection(hCon, iS, oS);
		if (DEBUG) Logger.d("117-Closed conn.");
		//
		return isSyncDataOk;
	}

	// ---------------------------------------------------------------------------------------------
	// Register the CM id of the device on the server
	// ---------------------------------------------------------------------------------------------
	public void registerCmId(String user, String pwd, String specificUuid, String registerId) {
		//
		AppParams appParams = AppParams.getInstance();
		//
		HttpURLConnection hCon = null;
		// The caller's UUID is used as given; it is replaced only when empty and the server is
		// above version 1.
		String uuid = specificUuid;
		//
		if (DEBUG) Logger.d("00-user: " + user);
		if (DEBUG) Logger.d("00-registerId: " + registerId);
		
		// ---------------------------------------------------
		// Get the server protocol version
		// ---------------------------------------------------
		int serverProtocolVersion = getServerProtocolVersion();
		if (DEBUG) Logger.d("00-Server Protocol version: " + serverProtocolVersion);

		// ---------------------------------------------------
		// Get Uuid
		// ---------------------------------------------------
		boolean initServerProcessOk = true;
		if (serverProtocolVersion > 1) {
			// A newly fetched UUID is also saved in AppParams for later syncs.
			if (uuid.length() == 0) {
				uuid = getNewClientUuid(user, pwd);
				//
				appParams.setSyncUuid(uuid);
			}
			if (DEBUG) Logger.d("00-Client Uuid: " + uuid);
			//
			if (uuid == null) {
				if (sclr != null) {
					sclr.onSCLRExceptionMessage(new Exception(), "Invalid Uuid");
				}
				initServerProcessOk = false;
			}
		}
		
		// isSyncOk marks a 200 reply and gates the read of the registration result.
		boolean isSyncOk = false;
		boolean isConnectionOk = false;
		DataOutputStream oS = null;
		
		if (initServerProcessOk) {

			if (sclr != null) {
				sclr.onSCLRStartSync();
			}

			try {
				if (sclr != null) {
					sclr.onSCLRStartConnect();
				}
				if (DEBUG) Logger.d("01-Make connection...");
				if (DEBUG) Logger.d("02-URL:" + mdcMainSyncUrl);

				hCon = makeAndSetHttpURLConnection(mdcMainSyncUrl);

				if (DEBUG) Logger.d("03-Connection done.");
				isConnectionOk = true;
			} catch (Exception e) {
				Logger.e(e);
				if (sclr != null) {
					sclr.onSCLRExceptionMessage(e, "Connection");
				}
				if (sclr != null) {
					sclr.onSCLRConnectError();
				}
			}
		}

		// -----------------------------------------------------
		// Begin Step
		// -----------------------------------------------------
		int registered = 0;
		
		// The output stream is opened before the body is built, so a connection failure is
		// reported as an upload error.
		if (isConnectionOk) {
			try {
				if (sclr != null) {
					sclr.onSCLRStartUpload();
				}
				if (DEBUG) Logger.d("04-Start sending data.");
				oS = new DataOutputStream(hCon.getOutputStream());
				if (DEBUG) Logger.d("05-OutStream opened.");
				if (DEBUG) Logger.d("06-Params writing...");

				// Create the parameters with protocol
				StringBuffer sbParams = new StringBuffer();
				sbParams.append(HTTP_REQ_PARAM_OP).append("=").append(URLEncoder.encode(CMD_CM_REGISTER, "UTF-8")).append("&");
				//
				sbParams.append(HTTP_REQ_PARAM_APPVERSION).append("=").append(URLEncoder.encode(clientVersion, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_USER).append("=").append(URLEncoder.encode(user, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_PWD).append("=").append(URLEncoder.encode(pwd, "UTF-8")).append("&");
				sbParams.append(HTTP_REQ_PARAM_UUID).append("=").append(URLEncoder.encode(uuid, "UTF-8")).append("&");
				// Body order: OP, APPVERSION, USER, PWD, UUID, REGISTERID; unlike the sync
				// requests no SYNCPROTOCOL is sent.
				sbParams.append(HTTP_REQ_REGISTERID).append("=").append(URLEncoder.encode(registerId, "UTF-8"));
				String urlParameters = sbParams.toString();
				//
				if (DEBUG) Logger.d("103-OutStream opened.");
				if (DEBUG) Logger.d("104-Params writing...");
				
				oS.writeBytes(urlParameters);
				oS.flush();
				if (DEBUG) Logger.d("07-Params writed.");
				//
				try {
					// Closing the body lets getResponseCode send the request and read the status.
					oS.close();
				} catch (Exception e) {
				}
				if (DEBUG) Logger.d("08-OutStream closed.");

				int statusCode = hCon.getResponseCode();
				if (DEBUG) Logger.d("09-Readed RespCode.");
				if (DEBUG) Logger.d("10-CODE:" + statusCode);

				// Only HTTP 200 leads to reading the registration result.
				if (statusCode == HttpURLConnection.HTTP_OK) {
					isSyncOk = true;
				} else {
					if (sclr != null) {
						sclr.onSCLRUploadError();
					}
				}
			} catch (Exception e) {
				Logger.e(e);
				if (sclr != null) {
					sclr.onSCLRExceptionMessage(e, "Http post data");
				}
				if (sclr != null) {
					sclr.onSCLRUploadError();
				}
			}
		}
		
		DataInputStream iS = null;
		if (isSyncOk) {
			//
			try {
				if (sclr != null) {
					sclr.onSCLRStartDownload();
				}
				//
				iS = new DataInputStream(hCon.getInputStream());
				//
				if (DEBUG) Logger.d("11-InpStream opened.");
				if (DEBUG) Logger.d("12-Params reading...");
				// ----------------------------------
				// PROTOCOL: RECEIVE Parameters
				// ----------------------------------
				registered = iS.readInt();
				
				if (DEBUG) Logger.d("registered: " + registered);
				
				try {
					iS.close();
				} catch (Exception e) {
				}
				if (DEBUG) Logger.d("13-Params readed. (Registered: " + registered + ")");
			} catch (Exception e) {
				Logger.e(e);
				if (sclr != null) {
					sclr.onSCLRExceptionMessage(e, "Http read data ");
				}
				if (sclr != null) {
					sclr.onSCLRDownloadError();
				}
			}
		}
		
		boolean cmRegisterOk = false;
		// registered stays 0 after any failure, which matches neither code, so the result is false
		// with no register error callback.
		if (registered == SRV_RET_CODE_CMREGISTERID_OK) {
			cmRegisterOk = true;
		} else if (registered == SRV_RET_CODE_CMREGISTERID_ERROR) {
			if (sclr != null) {
				sclr.onSCLRRegisterError();
			}
		}
				
		// signal the end of sync
		if (sclr != null) {
			// The end callback runs before the connection is closed.
			sclr.onSCLREndSync(cmRegisterOk);
		}
		if (DEBUG) Logger.d("14-End sync.");

		// -----------------------------------------------------
		// End Step
		// -----------------------------------------------------
		closeAndFreeHttpConnection(hCon, iS, oS);
		if (DEBUG) Logger.d("15-Closed conn.");
		// -----------------------------------------------------
	}
	
	// ---------------------------------------------------------------------------------------------
	// Set the sync listener
	// ---------------------------------------------------------------------------------------------
	public void setSyncClientListener(SyncClientListener scl) {
		// Every use of the listener is guarded, so passing null silences the sync callbacks.
		this.scl = scl;
	}

	// ---------------------------------------------------------------------------------------------
	// Set the login listener
	// ---------------------------------------------------------------------------------------------
	public void setSyncClientLoginListener(SyncClientLoginListener scll) {
		this.scll = scll;
	}
	
	// ---------------------------------------------------------------------------------------------
	// Set the CM registration listener
	// ---------------------------------------------------------------------------------------------
	public void setSyncClientCmRegisterListener(SyncClientCmRegisterListener sclr) {
		// Receives only the callbacks of registerCmId.
		this.sclr = sclr;
	}

	// =========================================================================
	// INTERFACE (InputReaderListener)
	// =========================================================================
	@Override
	public void onProcessInputRecord(String jsonRowOperation, int totOperation) {
		// Forwards each record InputReader processes to the sync listener together with the total
		// count.
		if (scl != null) {
			scl.onSCLLoadData(jsonRowOperation, totOperation);
		}
	}

	@Override
	public void onProcessOutRecord(String jsonRowOperation, int totOperation) {
		// Forwards each record OutputWriter adds to the payload to the sync listener.
		if (scl != null) {
			scl.onSCLUnloadData(jsonRowOperation, totOperation);
		}
	}
	
	@Override
	public void onStartProcessInputData() {
		// Marks the start of loading received data for the sync listener.
		if (scl != null) {
			scl.onSCLStartLoadData();
		}
	}

	@Override
	public void onDeleteAllCommand() {
		// Latches true for the life of this object; later runs cannot clear it.
		if (!isInputReaderRecivedDeleteAllCommand) {
			isInputReaderRecivedDeleteAllCommand = true;
		}
	}

	/**
	 * Merges the results of each InputReader run: alarm and update request turn on if any run sets
	 * them, and the first non-empty download URL is kept.
	 */
	@Override
	public void onEndProcessInputData(boolean playAlarm, boolean isRequestedAppUpdate, String appDownloadUrl, List<String> vTableCodeReceived) {
		//
		if (!this.playAlarm) {
			this.playAlarm = playAlarm;
		}
		if (!isRequestedToUpdateApp) {
			isRequestedToUpdateApp = isRequestedAppUpdate;
		}
		if (this.appDownloadUrl.length() == 0) {
			this.appDownloadUrl = appDownloadUrl;
		}
		if (this.vOfTableReceived == null) {
			this.vOfTableReceived = vTableCodeReceived;
		}
	}

	/**
	 * Builds the upload progress text; for example ("a.jpg", 512, 2048) with mediaCount 1 and
	 * mediaTot 3 gives "a.jpg\n512 di 2048 bytes.\nimmagine 1 di 3".
	 */
	public void onSendProgress(String nomefile, int progress, int imgTot) {
		if (scl != null) {
			scl.onSCLUploadPhoto(nomefile + "\n" + progress + " di " + imgTot + " bytes" + ".\n" + "immagine " + mediaCount + " di " + mediaTot);
		}
	}

}
