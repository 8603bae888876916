/*
 * Turns value objects into JSON POST calls. Each method creates a ServiceRequest for the url, sets
 * the JSON Content-Type header, serializes the object through JsonUtils, sends it at once, and
 * returns the request with the server's status code and response body already stored. The two
 * Context-taking builders also fill in the user id, token and merchant id from the "mpay" shared
 * preferences before serializing. A null serialization result skips the send, so callers must
 * check the returned status code and body rather than assume a call was made.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.interfaces.PaymentTransactionConstants;
import com.pnsol.sdk.miura.request.HostRequest;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.BaseVO;
import com.pnsol.sdk.vo.CFGFilesVO;
import com.pnsol.sdk.vo.CustomerDetailsVO;
import com.pnsol.sdk.vo.FileRequestVO;
import com.pnsol.sdk.vo.LoginRequestVO;
import com.pnsol.sdk.vo.NotificationVO;
import com.pnsol.sdk.vo.RKI_Checkvo;
import com.pnsol.sdk.vo.RkiVO;
import com.pnsol.sdk.vo.SwipePinAndSchemeVO;
import com.pnsol.sdk.vo.TransactionVO;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;

public final class RequestBuilder implements PaymentTransactionConstants {

	public static final String CONTENT_TYPE_HEADER = "Content-Type";
	public static final String JSON_CONTENT_TYPE = "application/json";
	
	/**
	 * Builds a TransactionVO for the logged-in user from the payment type, customer details, host
	 * request and merchant reference, then posts it as a single JSON object.
	 */
	public static ServiceRequest buildRequest(Context con,HostRequest transactionRequest, String url, String paymentType, CustomerDetailsVO customerDetailsVO, String merchantRefNumber) throws ServiceCallException {

		ServiceRequest request;
		SharedPreferences preferences=con.getSharedPreferences("mpay", Context.MODE_APPEND);
		preferences.edit();
		TransactionVO transactionVO=new TransactionVO();
		// The user id comes from a two-step lookup: the string stored under currentUserLoginId is
		// itself the key of a long. The token is stored under that long followed by "token". For
		// example, if currentUserLoginId holds "user1" and "user1" holds 42, the token is read
		// from "42token"; a missing long gives 0 and so the key "0token".
		transactionVO.setUserId(preferences.getLong(preferences.getString("currentUserLoginId", null), 0));
		transactionVO.setToken(preferences.getString(preferences.getLong(preferences.getString("currentUserLoginId", null), 0)+"token", null));
		transactionVO.setMerchantId(preferences.getString("merchantId", null));
		// The caller's HostRequest is changed in place, so a null fallback flag is both sent and
		// left as "false".
		if (transactionRequest.getIsFallbackTransaction() == null) {
			transactionRequest.setIsFallbackTransaction("false");
		}
		transactionVO.setPaymentType(paymentType);
		transactionVO.setCustomerDetails(customerDetailsVO);
		transactionVO.setHostRequest(transactionRequest);
		transactionVO.setMerchantRefInvoiceNo(merchantRefNumber);
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		// When serialization gives null, nothing is posted and the returned request keeps status
		// code 0 and a null body.
		final byte[] jsonBytes = JsonUtils.toJsonBytes(transactionVO);
		if (jsonBytes != null) {

			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			// Sending happens inside the builder, so the returned object already holds the
			// response.
			request.send(list);
			
		}

		return request;
	}

	/**
	 * Fills the TransactionVO exactly as the previous overload does. It then posts a two-element
	 * JSON array with the transaction first and the EMI details second, and the server reads them
	 * in that order.
	 */
	public static ServiceRequest buildRequest(Context con,HostRequest transactionRequest, String url, String paymentType, CustomerDetailsVO customerDetailsVO, String merchantRefNumber,AcquirerEmiDetailsVO acquirerEmiDetailsVO) throws ServiceCallException {

		ServiceRequest request;
		TransactionVO transactionVO=new TransactionVO();
		SharedPreferences preferences=con.getSharedPreferences("mpay", Context.MODE_APPEND);
		preferences.edit();
		transactionVO.setUserId(preferences.getLong(preferences.getString("currentUserLoginId", null), 0));
		transactionVO.setToken(preferences.getString(preferences.getLong(preferences.getString("currentUserLoginId", null), 0)+"token", null));
		transactionVO.setMerchantId(preferences.getString("merchantId", null));
		if (transactionRequest.getIsFallbackTransaction() == null) {
			transactionRequest.setIsFallbackTransaction("false");
		}
		transactionVO.setPaymentType(paymentType);
		transactionVO.setCustomerDetails(customerDetailsVO);
		transactionVO.setHostRequest(transactionRequest);
		transactionVO.setMerchantRefInvoiceNo(merchantRefNumber);
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		// A raw list is used because the two elements have unrelated types.
		final List list=new ArrayList();
		list.add(transactionVO);
		list.add(acquirerEmiDetailsVO);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(list);
		if (jsonBytes != null) {

			ArrayList<HttpEntity>   list1=new ArrayList<HttpEntity>();
			list1.add(new ByteArrayEntity(jsonBytes));
			request.send(list1);
			
		}

		return request;
	}
	
	/**
	 * Posts the object's JSON to url. Every single-object builder below follows this same pattern:
	 * a new request, a JSON header, serialize, send only if the bytes are non-null, and return.
	 */
	public static ServiceRequest buildRequest(BaseVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);
		if (jsonBytes != null) {
			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
		}

		return request;
	}
	
	/**
	 * Same pattern as the BaseVO overload. Java chooses between overloads by the argument's
	 * declared type at compile time.
	 */
	public static ServiceRequest buildRequest(CFGFilesVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);
		if (jsonBytes != null) {
			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
		}

		return request;
	}
	
	public static ServiceRequest buildRequest(FileRequestVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);
		if (jsonBytes != null) {
			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
		}

		return request;
	}
	
	public static ServiceRequest buildRequest(NotificationVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);
		if (jsonBytes != null) {
			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
		}
		return request;
	}

	public static ServiceRequest buildRequest(SwipePinAndSchemeVO swipePinAndSchemeVO, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(swipePinAndSchemeVO);
		if (jsonBytes != null) {
			ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
		}
		return request;
	}
	
  /**
   * Unlike the Context-taking builders, this one sends the TransactionVO as given, without adding
   * user id, token or merchant id.
   */
  public static ServiceRequest buildRequest(TransactionVO transactionVO, String url) throws ServiceCallException {
  
	  ServiceRequest request;
      request = new ServiceRequest(url);
      request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
      final byte[] jsonBytes = JsonUtils.toJsonBytes(transactionVO);
      if (jsonBytes != null) {
              ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
              list.add(new ByteArrayEntity(jsonBytes));
              request.send(list);

      }
    
      return request;
}
	
	
       /**
        * Takes the url first, but produces the same request as the BaseVO overload that takes the
        * url second.
        */
       public static ServiceRequest buildRequest(String url, BaseVO net2Vo) throws ServiceCallException{
      
    	  ServiceRequest request;
          request = new ServiceRequest(url);
          request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
          final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);
          if (jsonBytes != null) {
                  ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
                  list.add(new ByteArrayEntity(jsonBytes));
                  request.send(list);

          }
          return request;
       }
       
       
       /**
        * Serializes to a String and sends it as a StringEntity instead of raw bytes. When toJson
        * returns null, this method returns null rather than an unsent request.
        */
       public static ServiceRequest buildLoginRequest(String url, LoginRequestVO net2Vo) throws ServiceCallException {
   		ServiceRequest request;
   		try{
   		request = new ServiceRequest(url);
   		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
   		final String jsonBytes = JsonUtils.toJson(net2Vo);
   		if (jsonBytes != null) {
   			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
   			list.add(new StringEntity(jsonBytes));
   			request.send(list);
   			return request;
   		}
   		return null;
   		}
   		catch (UnsupportedEncodingException e) {
   			e.printStackTrace();
   			throw new ServiceCallException(e.getMessage());
   		}catch(Exception ex){
   			ex.printStackTrace();
   			throw new ServiceCallException(ex.getMessage());
   		}
      	
   	
   }

	/**
	 * Posts the RKI check object using the same pattern as the other single-object builders.
	 */
	public static ServiceRequest buildRequest(String url, RKI_Checkvo rKI_Checkvo) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(rKI_Checkvo);
		if (jsonBytes != null) {
			ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);

		}

		return request;

	}

	/**
	 * Declares no checked exception: a ServiceCallException from serialization or sending is only
	 * printed. The caller can tell failure only from the returned request, whose status code stays
	 * 0 and body stays null when no response arrived.
	 */
	public static ServiceRequest buildRkiRequest(String url, RkiVO rkiVO) {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		try {
			byte[] jsonBytes = JsonUtils.toJsonBytes(rkiVO);
			if (jsonBytes != null) {
				ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
				list.add(new ByteArrayEntity(jsonBytes));
				request.send(list);

			}
		} catch (ServiceCallException e) {
			e.printStackTrace();
		}
		return request;

	}
	
	/**
	 * The url-first form of the TransactionVO builder; the result is the same.
	 */
	public static ServiceRequest buildRequest(String url,TransactionVO transactionVO) throws ServiceCallException {
		  
		  ServiceRequest request;
		  
	      request = new ServiceRequest(url);
	      request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
	      
	      final byte[] jsonBytes = JsonUtils.toJsonBytes(transactionVO);
	      
	      if (jsonBytes != null) {
	              ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
	              list.add(new ByteArrayEntity(jsonBytes));
	              request.send(list);

	      }
	    
	      return request;
	}

	/**
	 * Same steps as the BaseVO builder, kept as a separately named method.
	 */
	public static ServiceRequest buildRequest2(BaseVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);

		if (jsonBytes != null) {
			ArrayList<HttpEntity>   list=new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);
			
		}
	
		return request;
	}

	/**
	 * Same steps as the TransactionVO builder, kept under a separate name.
	 */
	public static ServiceRequest buildRequest2(TransactionVO transactionVO, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(transactionVO);
		if (jsonBytes != null) {
			ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);

		}

		return request;
	}

	/**
	 * A third separately named copy of the BaseVO builder's steps.
	 */
	public static ServiceRequest buildRequest3(BaseVO net2Vo, String url) throws ServiceCallException {
		ServiceRequest request;
		request = new ServiceRequest(url);
		request.addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
		final byte[] jsonBytes = JsonUtils.toJsonBytes(net2Vo);

		if (jsonBytes != null) {
			ArrayList<HttpEntity> list = new ArrayList<HttpEntity>();
			list.add(new ByteArrayEntity(jsonBytes));
			request.send(list);

		}

		return request;
	}
}
