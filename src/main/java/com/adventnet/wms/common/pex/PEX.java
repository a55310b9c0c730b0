package com.adventnet.wms.common.pex;

import com.adventnet.wms.common.HttpDataWraper;
import com.adventnet.wms.common.WMSAuthTypes;
import com.adventnet.wms.common.exception.WMSCommunicationException;
import com.adventnet.wms.common.pex.credentials.PEXCredentials;
import com.adventnet.wms.common.websocket.WebSocket;
import com.adventnet.wms.common.websocket.WebSocketFactory;
import com.adventnet.wms.common.websocket.WebSocketHandler;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static client that sends events over a single WebSocket and routes replies to the handler of
 * each event by event id.
 */
public class PEX
{
	private static PEXConnectionHandler conhandler;
	private static final String DEF_SOCK_URL = "ws://wms.example/pconnect";
	private static String IAMTICKET_COOKIENAME = "IAMAGENTTICKET";
	/**
	 * -1 means never started, 2 connecting, 1 open, 0 closed.
	 */
	private static volatile int PEX_CONN_STATUS = -1;
	private static Object conLock = new Object();
	private static WSHandler wshandler = new WSHandler();
	private static WebSocket ws;
	private static ConcurrentHashMap<String,PEXEvent> pexevents = new ConcurrentHashMap<String,PEXEvent>(500, 0.8f, 32);
	private static long evttimeoutmsec;
	private static PEXCredentials credentials;
	private static String sockurl;
	private static HashMap headers;
	private static HashMap cookies;
	/**
	 * Set just before each connect; onOpen turns it into the time the connect took.
	 */
	private static long sTime;

	/**
	 * 
	 * @param evt - PEXEvent
	 * @throws PEXException - throws PEXException
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	@SuppressWarnings ("unchecked")
	public static void process(PEXEvent evt) throws PEXException,WMSCommunicationException
	{
		if (evt.getStatus() != PEXEventStatus.NOT_SENT)
		{
			throw new PEXException(PEXErrorCodes.INVALID_STATE,"Invalid State");
		}
		if (PEX_CONN_STATUS != 1)
		{
			throw new PEXException(PEXErrorCodes.NO_CONNECTION,"No connection available");
		}
		evt.getHandler().onBeforeSend(evt);
		// The event is registered and tracked for timeout before being written, so a quick reply
		// can still find it.
		pexevents.put(evt.getId(),evt);
		PEXTimeOutListener.TRACKER.touch(evt);
		evt.setStatus(PEXEventStatus.SENT);
		ws.write(HttpDataWraper.getString(evt.getObject()));
	}

	/**
	 * 
	 * @param secs - int
	 */
	public static void setEventTimeout(int secs)
	{
		// Seconds to millis; the long literal keeps large values from overflowing int.
		evttimeoutmsec = secs*1000L;
	}

	/**
	 * 
	 * @param evt - PEXEvent
	 * @param handler - PEXEventHandler
	 * @throws PEXException - throws PEXException
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void process(PEXEvent evt,PEXEventHandler handler) throws PEXException,WMSCommunicationException
	{
		evt.setHandler(handler);
		process(evt);
	}

	/**
	 * 
	 * @param conhandler - PEXConnectionHandler
	 */
	public static void setHandler(PEXConnectionHandler conhandler)
	{
		PEX.conhandler = conhandler;
	}

	/**
	 * 
	 * @param url - String
	 * @param credentials - PEXCredentials
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void init(String url,PEXCredentials credentials) throws WMSCommunicationException
	{
		init(url,credentials,null);
	}

	/**
	 * 
 	 * @param url - String
	 * @param credentials - PEXCredentials
	 * @param headers - HashMap
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void init(String url,PEXCredentials credentials,HashMap headers) throws WMSCommunicationException
	{
		synchronized(conLock)
		{
			// A connection already open or in progress makes later init calls a no-op.
			if (PEX_CONN_STATUS > 0)
			{
				return;
			}
			PEX_CONN_STATUS = 2;
		}
		try
		{
			PEX.credentials = credentials;
			String connect_url = System.getProperty("pex.url");
			// The pex.url system property wins over the argument, which wins over the default.
			connect_url = (connect_url == null)? ((url==null)?DEF_SOCK_URL:url) : connect_url;
			// The timestamp parameter makes each connect URL unique.
			connect_url += "?nocache=" + System.currentTimeMillis();
			String prd = System.getProperty("pex.prd");
			String config = System.getProperty("pex.config");
			PEX.IAMTICKET_COOKIENAME = System.getProperty("iamticket.cookiename",PEX.IAMTICKET_COOKIENAME);
			if (prd != null)
			{
				connect_url += "&prd="+prd;
			}
			if (config != null)
			{
				connect_url += "&config=" + config;
			}
			connect_url += "&authtype=" + credentials.getType();
			if (credentials.getUserName() != null)
			{
				connect_url += getParamString("wmsid", credentials.getUserName());
			}
			if (credentials.getDisplayName() != null)
			{
				connect_url += getParamString("dname", credentials.getDisplayName());
			}
			HashMap<String,String> cookies = new HashMap<String,String>();
			if (credentials.getKey() != null)
			{
				// Each credential type sends the key a different way: DEFAULT, SS_TICKET and TOKEN_PAIR
				// send it as a cookie, AUTH_TOKEN, PEX_AUTH and DEVICE_AUTH as a URL parameter.
				switch (credentials.getType())
				{
					case WMSAuthTypes.AUTH_TOKEN:
						connect_url += getParamString("ticket", credentials.getKey());
						connect_url += getParamString("iscscope", credentials.getAddInfo("iscscope"));
						break;
					case WMSAuthTypes.SS_TICKET: cookies.put(PEX.IAMTICKET_COOKIENAME, credentials.getKey());
						connect_url += getParamString("domain", credentials.getAddInfo("domain"));
						break;
					case WMSAuthTypes.DEVICE_AUTH:
						connect_url += getParamString("key", credentials.getKey());
						connect_url += getParamString("zuid", credentials.getAddInfo("zuid"));
						break;
					case WMSAuthTypes.PEX_AUTH: 
						connect_url += getParamString("ticket", credentials.getKey());
						connect_url += getParamString("bundleid", credentials.getAddInfo("bundleid"));
						break;
					case WMSAuthTypes.DEFAULT: cookies.put(PEX.IAMTICKET_COOKIENAME, credentials.getKey());
						break;
					case WMSAuthTypes.TOKEN_PAIR: cookies.put(PEX.IAMTICKET_COOKIENAME, credentials.getKey());
						connect_url += getParamString("domain", credentials.getAddInfo("domain"));
						break;
				}
			}
			sockurl = connect_url;
			ws = WebSocketFactory.createSocket(connect_url);
			if (!cookies.isEmpty())
			{
				PEX.cookies = cookies;
				ws.addCookies(cookies);
			}
			if (credentials.getUserAgent()!=null)
			{
				ws.addHeader("User-Agent",credentials.getUserAgent());
			}
			if (headers != null)
			{
				PEX.headers = headers;
				ws.addHeaders(headers);
			}
			ws.setHandler(PEX.wshandler);
			sTime = System.currentTimeMillis();
			ws.connect();
		}
		catch (RuntimeException e)
		{
			// A start that throws leaves the status closed, so a later init or reconnect can run.
			PEX_CONN_STATUS = 0;
			throw e;
		}
	}

	/**
	 * 
	 * @param name - String
	 * @param value - Object
	 * @return - String
	 */
	private static String getParamString(String name, Object value)
	{
		// A null value is encoded as the text "null".
		return "&"+name+"=" +URLEncoder.encode(value+"");
	}

	/**
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void reconnect() throws WMSCommunicationException
	{
		synchronized(conLock)
		{
			// Reconnects only once closed, by onClose or a start that threw, reusing the URL, cookies
			// and headers saved by init.
			if (PEX_CONN_STATUS != 0)
			{
				return;
			}
			PEX_CONN_STATUS = 2;
		}
		try
		{
			ws = WebSocketFactory.createSocket(sockurl);
			if (cookies!=null && !cookies.isEmpty())
			{
				ws.addCookies(cookies);
			}
			if (credentials.getUserAgent()!=null)
			{
				ws.addHeader("User-Agent",credentials.getUserAgent());
			}
			if (headers!=null)
			{
				ws.addHeaders(headers);
			}
			ws.setHandler(PEX.wshandler);
			sTime = System.currentTimeMillis();
			ws.connect();
		}
		catch (RuntimeException e)
		{
			// A start that throws leaves the status closed, so a later init or reconnect can run.
			PEX_CONN_STATUS = 0;
			throw e;
		}
	}

	/**
	 * 
	 * @param credentials - PEXCredentials
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 * @throws PEXException - throws PEXException
	 */
	public static void init(PEXCredentials credentials) throws WMSCommunicationException,PEXException
	{
			init(null,credentials);
	}

	/**
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void shutDown() throws WMSCommunicationException
	{
		if (ws != null)
		{
			ws.close();
		}
	}

	/**
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void hold() throws WMSCommunicationException
	{
		if (ws != null)
		{
			ws.hold();
		}
	}

	/**
	 * @throws WMSCommunicationException - throws WMSCommunicationException
	 */
	public static void resume() throws WMSCommunicationException
	{
		if (ws != null)
		{
			ws.resume();
		}
	}

	/**
	 * 
	 * @return Long
	 */
	public static Long getConnectionTime()
	{
		return sTime;
	}

	/**
	 * 
	 * @return long
	 */
	static long getEventTimeout()
	{
		return evttimeoutmsec;
	}

	/**
	 * 
	 * @param evt - PEXEvent
	 */
	static void handleExpired(PEXEvent evt)
	{
		evt.getHandler().onTimeOut(evt);
		pexevents.remove(evt.getId());
	}

	static class WSHandler implements WebSocketHandler
	{
		public void onOpen()
		{
			// Turns the stored start time into the time taken to connect.
			sTime = System.currentTimeMillis() - sTime;
			PEX_CONN_STATUS = 1;
			conhandler.onConnect();
		}

		@SuppressWarnings ("unchecked")
		public void onMessage(String data)
		{
			ArrayList<Hashtable> responsearr = (ArrayList)HttpDataWraper.getObject(data);
			PEXError pexerr = null;
			PEXResponse pexres;
			Integer seq;
			PEXEventHandler evh;
			Hashtable response;
			Iterator it = responsearr.iterator();
			int readstate;
			while (it.hasNext())
			{
				response =(Hashtable) it.next();
				String eid = (String) response.get("eid");
				// Replies that carry a sequence number are acknowledged whether or not they belong
				// to a tracked event.
				if ((seq=(Integer) response.get("seq")) != null)
				{
					try
					{
						Hashtable ack = new Hashtable();
						ack.put("s", String.valueOf(seq));
						ws.write(HttpDataWraper.getString(ack));
					}
					catch (WMSCommunicationException e)
					{
						// do nothing
					}
				}

				// Messages with no event id go to the connection handler.
				if (eid == null)
				{
					conhandler.onMessage(response);
					continue;
				}
				readstate = Integer.parseInt(""+response.get("rs"));
				PEXEvent evt = pexevents.get(eid);
				// the event is no longer tracked, e.g. it already timed out
				if (evt == null)
				{
					continue;
				}
				evh = evt.getHandler();
				if (evh == null)
				{
					continue;
				}
				if (readstate >= 0)
				{
					pexres = evt.getResponse();
					// Progressive responses gather their parts on the event's existing response;
					// others get a new response for each message.
					if (pexres == null || !pexres.isProgressive())
					{
						if (evt.isTask())
							pexres = new PEXResponse((Hashtable) response.get("res"));
						else
							pexres = new PEXResponse(response.get("res"),evt.isProgRequest());
						evt.setResponse(pexres);
					}
					else
					{
						pexres.addResponse((String) response.get("res")); 
					}
					evh.onProgress(pexres);
					// Only the completed ready state ends the event; other non-negative states
					// only report progress.
					if (readstate == PEXReadyState.COMPLETED.getReadyState())
					{
						evh.onSuccess(pexres);
						evh.onComplete(pexres,true);
						PEXTimeOutListener.TRACKER.remove(evt);
						pexevents.remove(eid);
					}
				}
				else
				{
					pexerr = new PEXError((Hashtable) response.get("err"));
					evh.onFailure(pexerr);
					evh.onComplete(null,false);
					PEXTimeOutListener.TRACKER.remove(evt);
					pexevents.remove(eid);
				}
			}
		}

		public void onClose(int code)
		{
			PEX_CONN_STATUS = 0;
			conhandler.onDisconnect();
		}
	}
}
