/*
 * Converts objects to and from JSON with the Jackson 1.x ObjectMapper and maps each caught
 * exception to a ServiceCallException whose message is an ErrorCodeEnum code. toJson and
 * toJsonBytes serialize. readObject deserializes into the runtime class of a sample instance,
 * while parseEmiDetails and parsePaymentDetails read JSON arrays into typed lists. Each call
 * builds its own ObjectMapper, so no mapper state is shared between calls. The original exception
 * is printed but not attached to the new one, so callers see only the code.
 */
package unnamed;

import com.pnsol.sdk.enums.ErrorCodeEnum;
import com.pnsol.sdk.exception.ServiceCallException;
import com.pnsol.sdk.vo.AcquirerEmiDetailsVO;
import com.pnsol.sdk.vo.PaymentDetailsVO;

import java.io.IOException;
import java.util.ArrayList;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

public final class JsonUtils
{
	public static String toJson(Object object) throws ServiceCallException
	{
		// A fresh mapper per call means no configuration set on a mapper elsewhere applies here.
		ObjectMapper objectMapper = new ObjectMapper();
		
		String jsonObject = null;
		try
		{
			jsonObject = objectMapper.writeValueAsString(object);
			
		}
		catch (JsonGenerationException jge)
		{
			// JsonGenerationException and JsonMappingException are subclasses of IOException. They
			// must be caught before the IOException clause to get their own codes, and putting
			// that clause first would make them unreachable and fail to compile.
			jge.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_GENERATION_EXCEPTION.toString());
		}
		catch (JsonMappingException jme)
		{
			jme.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_MAPPING_EXCEPTION.toString());
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_IO_EXCEPTION.toString());
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_NULL_POINTER_EXCEPTION.toString());
		}
		catch (Exception exception)
		{
			// Any other Exception not matched above gets the unknown code, so no exception of type
			// Exception leaves this method unwrapped.
			exception.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_UNKNOWN_EXCEPTION.toString());
		}
		return jsonObject;
	}
	
	public static byte[] toJsonBytes(Object object) throws ServiceCallException
	{
		ObjectMapper objectMapper = new ObjectMapper();
		
		byte[] jsonObject = null;
		try 
		{
			// Works like toJson but returns UTF-8 bytes instead of a String; the catch clauses map
			// failures to the same codes in the same order.
			jsonObject = objectMapper.writeValueAsBytes(object);
		}
		catch (JsonGenerationException jge)
		{
			jge.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_GENERATION_EXCEPTION.toString());
		} 
		catch (JsonMappingException jme) 
		{
			jme.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_MAPPING_EXCEPTION.toString());
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_IO_EXCEPTION.toString());
		}
		catch (NullPointerException npe)
		{
			npe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_NULL_POINTER_EXCEPTION.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_UNKNOWN_EXCEPTION.toString());
		}
		
		return jsonObject;
	}
	
	public static Object readObject(byte[] responseData, Object object) throws ServiceCallException
	{
		Object responseObject = null;
		ObjectMapper objectMapper = new ObjectMapper();
		try 
		{
			// Only the class of object is used, not its contents, so any instance, even an empty
			// one, selects the target type. A null object throws NullPointerException here and is
			// reported as JSON_NULL_POINTER_EXCEPTION, and the caller must cast the returned
			// Object.
			responseObject = objectMapper.readValue(responseData, object.getClass());
		} 
		catch (JsonParseException jpe)
		{
			jpe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_PARSE_EXCEPTION.toString());
		} 
		catch (JsonMappingException jme)
		{
			jme.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_MAPPING_EXCEPTION.toString());
		} 
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_IO_EXCEPTION.toString());
		}
		catch (NullPointerException npe) 
		{
			npe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_NULL_POINTER_EXCEPTION.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_UNKNOWN_EXCEPTION.toString());
		}
		return responseObject;
	}
	
	public static ArrayList<AcquirerEmiDetailsVO> parseEmiDetails(byte[] responseData) throws ServiceCallException
	{
		// This empty list is replaced by readValue's result on success and is never returned on
		// failure, because every catch path throws.
		ArrayList<AcquirerEmiDetailsVO> acquirerEmiDetails = new ArrayList<AcquirerEmiDetailsVO>();
		ObjectMapper objectMapper = new ObjectMapper();
		try
		{
			// The anonymous TypeReference subclass keeps the element type at runtime, so array
			// entries become AcquirerEmiDetailsVO instances rather than generic maps. A top-level
			// JSON object instead of an array fails with JSON_MAPPING_EXCEPTION.
			acquirerEmiDetails = objectMapper.readValue(responseData, new TypeReference<ArrayList<AcquirerEmiDetailsVO>>() {});
		}
		catch (JsonParseException jpe)
		{
			jpe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_PARSE_EXCEPTION.toString());
		}
		catch (JsonMappingException jme)
		{
			jme.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_MAPPING_EXCEPTION.toString());
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_IO_EXCEPTION.toString());
		}
		catch (NullPointerException npe) 
		{
			npe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_NULL_POINTER_EXCEPTION.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_UNKNOWN_EXCEPTION.toString());
		}
		return acquirerEmiDetails;
	}
	
	public static ArrayList<PaymentDetailsVO> parsePaymentDetails(byte[] responseData) throws ServiceCallException
	{
		ArrayList<PaymentDetailsVO> paymentDetailsEMI = new ArrayList<PaymentDetailsVO>();
		ObjectMapper objectMapper = new ObjectMapper();
		try
		{
			// Same pattern as parseEmiDetails, but entries are bound to PaymentDetailsVO, and the
			// input must likewise be a top-level JSON array.
			paymentDetailsEMI = objectMapper.readValue(responseData, new TypeReference<ArrayList<PaymentDetailsVO>>() {});
		}
		catch (JsonParseException jpe)
		{
			jpe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_PARSE_EXCEPTION.toString());
		}
		catch (JsonMappingException jme)
		{
			jme.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_MAPPING_EXCEPTION.toString());
		}
		catch (IOException ioe) 
		{
			ioe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_IO_EXCEPTION.toString());
		}
		catch (NullPointerException npe) 
		{
			npe.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_NULL_POINTER_EXCEPTION.toString());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
			throw new ServiceCallException(ErrorCodeEnum.JSON_UNKNOWN_EXCEPTION.toString());
		}
		return paymentDetailsEMI;
	}
}
