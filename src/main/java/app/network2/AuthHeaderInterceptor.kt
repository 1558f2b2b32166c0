/*
 * Rewrites each request that passes through this interceptor before it is sent. rewriteRequest
 * adds a generated uuid to GET queries, form bodies and JSON bodies when none is present, and
 * re-encodes GET query strings. It also adjusts locale and region path segments on v1/v4 URLs and
 * sets the user agent and session headers. An earlier form of the request is stored as its tag,
 * which TokenRefreshAuthenticator reads to sign a retry with a refreshed session key.
 */
package app.network2

import android.net.Uri
import app.userprefs.CredentialsPreferences
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation
import identity.generate
import logging.AppLogger
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.util.Locale
import okio.Buffer

@Instrumented
class AuthHeaderInterceptor(val userAgent:String,val credentials:CredentialsPreferences):Interceptor{
  override fun intercept(chain:Interceptor.Chain):Response{
    return chain.proceed(rewriteRequest(chain.request()))
  }

  fun rewriteRequest(oldRequest:Request):Request{
    val newRequestBuilder=oldRequest.newBuilder()
    // newRequest changes only for GET, where it gains the uuid; for POST it stays the original
    // request, so the tag keeps the body without the added uuid and a retry generates a new one.
    var newRequest=oldRequest
    var url=oldRequest.url.toString()

    val queryParams=StringBuilder("")

    // Method names are compared case-insensitively; other methods keep their URL and body and only
    // get the headers.
    if("GET".compareTo(oldRequest.method,true)==0){
      val newUrlBuilder=oldRequest.url.newBuilder()
      val queryList=oldRequest.url.queryParameterNames
      if(!queryList.contains("uuid")){
        val uuid= generate()
        newUrlBuilder.addQueryParameter("uuid",uuid.toString())
      }
      val newUrl=newUrlBuilder.build()
      newRequest=newRequest.newBuilder().url(newUrl).build()
      url=newRequest.url.toString()

    if(newRequest.url.querySize>0){
        val queryListOfNewRequest=newRequest.url.queryParameterNames
        // Rebuilding runs only when no parameter name repeats: a=1&a=2 gives querySize 2 but one
        // name, so the original query stays inside url.
        if(newRequest.url.querySize==queryListOfNewRequest.size){
          // Rebuild the query string with Uri-encoded values and strip the original one
          var counter=0
          for(queryName in newRequest.url.queryParameterNames.toList()){
            counter++
            val queryValue=newRequest.url.queryParameter(queryName)
            if(counter==1){
              // The first parameter opens with ?, later ones with &; a parameter with no value is
              // written as its bare name, so flag and q="a b" give ?flag&q=a%20b.
              queryParams.append("?${queryName}${if(queryValue==null) "" else "\u003d${Uri.encode(queryValue)}"}")
            }
            else{
              queryParams.append("&${queryName}${if(queryValue==null) "" else "\u003d${Uri.encode(queryValue)}"}")
            }
          }
          // Removing the query from url keeps the path rewrites below away from query values;
          // queryParams is appended back afterwards.
          url=url.replace("?${newRequest.url.encodedQuery}","")
        }
      }
    }
    else if("POST".compareTo(oldRequest.method,true)==0){
      if(oldRequest.body != null) {
        if(oldRequest.body!!.contentLength()>0L) {
          if(oldRequest.body!!.contentType().toString().contains("application/x-www-form-urlencoded")){
            // Precondition: a form-urlencoded body must be a FormBody, or this cast throws.
            val oldForm = oldRequest.body as FormBody
            val builder=FormBody.Builder()
            val formSize=oldForm.size
            var checkForUUID=false
            for(i in 0 until formSize) {
              val nameOfForm = oldForm.name(i)
              // Existing fields are copied already encoded, while the new uuid goes through add,
              // which encodes it.
              builder.addEncoded(oldForm.encodedName(i),oldForm.encodedValue(i))
              if(nameOfForm=="uuid"){
                checkForUUID=true
              }
            }

            if(!checkForUUID){
              generate().toString().also{uuid->
                builder.add("uuid",uuid)
              }
            }

            newRequestBuilder.post(builder.build())
          }
          else if(oldRequest.body!!.contentType().toString().contains("application/json")){
            val buffer= Buffer()
            oldRequest.body!!.writeTo(buffer)

            var json = buffer.readUtf8()
            try {
              // A body that is not a JSON object, such as an array, fails to parse and is posted
              // unchanged after the error is logged.
              val requestObj=JSONObject(json)
              if (!requestObj.has("uuid")) {
                requestObj.put("uuid",generate().toString())
              }
              json=requestObj.toString()

            } catch (e:Exception) {
              AppLogger.error("body is invalid JSONObject, must be a JSONArray")
            }
            newRequestBuilder.post(RequestBody.create(oldRequest.body!!.contentType(), json))
            buffer.clear()
          }
          val buffer=Buffer()
          oldRequest.body!!.writeTo(buffer)
          buffer.readUtf8()
          buffer.clear()
        }
      }
    }
    if(queryParams.isNotEmpty()) newRequestBuilder.url(url+queryParams) else newRequestBuilder.url(url)

    if((url.contains("api/v3/discover") || url.contains("v1/api/marketplace") || url.contains("api/v3/user-service") || url.contains("v1/mobile/layout/help/list")) || url.contains("v4/") || url.contains("sphere")) {
      if(queryParams.isNotEmpty()) newRequestBuilder.url(url+queryParams) else newRequestBuilder.url(url)
    }

    if((url.contains("v4/") || url.contains("v1/")) && !url.contains("api/v3/user-service")){
      url = url.replace("/en/","/${Locale.getDefault().language}/").replace("/sg/","/au/")
      if(!url.contains("v1/") && !url.contains("discover")) {
        url = url.replace("/api","")
      }
      if(queryParams.isNotEmpty()){
        newRequestBuilder.url(url+queryParams)
      }
      else{
        newRequestBuilder.url(url)
      }
    }
    // header replaces any value already set, and the session key is read from credentials on every
    // call, so a retry picks up a refreshed key.
    newRequestBuilder.header("User-Agent",userAgent)
    newRequestBuilder.header("X-AUTH",credentials.sessionKey)
    if(credentials.isGuest)newRequestBuilder.header("X-Enable-Auth","true")

    newRequestBuilder.tag(newRequest)
    return OkHttp3Instrumentation.build(newRequestBuilder)
  }
}
