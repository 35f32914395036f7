/*
 * Client-side proxy for a SOAP service that handles patient meal orders, diet regimes, dishes,
 * prescriptions and nutritional follow-up. Each static method builds a ksoap2 request for one
 * server operation, sends it through the shared static transport and turns the reply into model
 * objects, a Boolean or a String. Connection must run before any other call, because it replaces
 * that shared transport with one aimed at the given host and installs a process-wide default
 * Authenticator. Most requests use positional arguments named arg0, arg1 and so on, while several
 * nutrition operations near the end use named parameters. Faults and caught exceptions are logged
 * through MessageLog rather than thrown, so callers get an empty list, a default object, false or
 * an empty string.
 */
package com.ixsalin.restauration.webservice;

import com.ixsalin.restauration.Helper.MessageLog;
import com.ixsalin.restauration.model.AccessFormUser;
import com.ixsalin.restauration.model.AccessFormUserPK;
import com.ixsalin.restauration.model.Authentification;
import com.ixsalin.restauration.model.Client;
import com.ixsalin.restauration.model.Coffecient;
import com.ixsalin.restauration.model.CompositionMenu;
import com.ixsalin.restauration.model.DetailleFicheTechnique;
import com.ixsalin.restauration.model.DetailsCommandePatient;
import com.ixsalin.restauration.model.EPA;
import com.ixsalin.restauration.model.EntCmdRest;
import com.ixsalin.restauration.model.Etage;
import com.ixsalin.restauration.model.EvaluationNutri;
import com.ixsalin.restauration.model.EvaluationNutriPOST;
import com.ixsalin.restauration.model.FeuilleSurveillance;
import com.ixsalin.restauration.model.Fiche_Technique;
import com.ixsalin.restauration.model.Fichetechnique;
import com.ixsalin.restauration.model.NomCategorieTypRep;
import com.ixsalin.restauration.model.ParamRestauration;
import com.ixsalin.restauration.model.PlanningFichetechnique;
import com.ixsalin.restauration.model.PrescriptionPatient;
import com.ixsalin.restauration.model.PriseChargeNutritionnel;
import com.ixsalin.restauration.model.TypRegime;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.ArrayList;

import org.apache.commons.lang3.text.WordUtils;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Has only static members, so every caller in the process shares the same transport and namespace.
 * There is no per-instance configuration.
 */
public class RestaurationWS {
	
	/**
	 * Every SoapObject request is created in this namespace, and getSoapAction prefixes it to the
	 * operation name. It has to match the namespace the service expects for its operation
	 * elements.
	 */
	public final static String NAMESPACE = "http://service.restaurationweb.ixsalin.com/";
	/**
	 * Each envelope in this class is built with this SOAP 1.1 constant, so changing it here
	 * changes every call at once.
	 */
	public static final int SOAP_VERSION = SoapEnvelope.VER11;
	/**
	 * Shared transport used by every call method. It starts out built from an empty URL string and
	 * is replaced as a whole by Connection, so a call made before Connection runs goes through
	 * that initial transport instead of the server. The field is public and static, so reassigning
	 * it anywhere changes the target of every later call.
	 */
	public static HttpTransportSE androidHttpTransportRS = new HttpTransportSE("");
	
	
	/**
	 * Aims the shared transport at a server and sets the default Authenticator. It must run before
	 * any other method here. Running it again swaps in a new transport for all following calls.
	 */
	public static void Connection(String host) { 

		// The endpoint is the host argument with the service path appended, so a host value H
		// gives H/Restauration-core/RestaurationWS?wsdl. host must therefore already contain the
		// scheme and any port. If it ends with a slash, the result has a doubled slash before
		// Restauration-core.
		androidHttpTransportRS =new HttpTransportSE(host+"/Restauration-core/RestaurationWS?wsdl");
		
		// Authenticator.setDefault acts on the whole process. It replaces any earlier default for
		// every java.net connection in the app that asks for credentials, not only for this
		// service. Each call to Connection installs a new anonymous instance.
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return new PasswordAuthentication("", "".toCharArray());
			}
		});
		
	}

	/**
	 * Sends the user name and password as arg0 and arg1 to the authentification operation and
	 * copies the reply into one Authentification. The object is created before the call, so a
	 * fault, an exception or an empty reply still returns it, with only what its no-argument
	 * constructor sets, never null.
	 */
	public static Authentification GetAuthentification( String user, String motPass){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		Authentification authentification = new Authentification();

		try {
			String methodNames = "authentification";
			soapObject = new SoapObject(NAMESPACE,methodNames);			
			soapObject.addProperty("arg0", user);
			soapObject.addProperty("arg1", motPass);

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);

			try {
				
				androidHttpTransportRS.call("",envelopeSoap);
				// A fault reply is logged with its fault string and nothing is copied, so the
				// object returned stays unfilled.
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					// A new Exception is created only for its stack trace, which goes to
					// MessageLog with the fault text. It is never thrown.
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					// Every reply element is written into the same object, so if the reply holds
					// several elements, the last one's values are the ones returned.
					for(int j=0; j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);	

						// ksoap2 renders an element with no content as the text anyType{}, and the
						// replace turns that into an empty string. A property missing from the
						// element makes this line throw. The inner catch then logs it, and the
						// object keeps whatever fields were set before.
						authentification.setActif(model.getProperty("actif").toString().replace("anyType{}", "")); 
						authentification.setDescription(model.getProperty("description").toString().replace("anyType{}", "")); 
						authentification.setGrp(model.getProperty("grp").toString().replace("anyType{}", "")); 
						authentification.setPassWord(model.getProperty("passWord").toString().replace("anyType{}", "")); 
						authentification.setUserName(model.getProperty("userName").toString().replace("anyType{}", "")); 
					}
				} 
			} catch (Exception ex) {
				// The inner catch covers the network call and reply parsing, and the outer one
				// covers building the request. Both only log, so control goes on to return the
				// object, filled or not.
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return authentification;
	}
	
	/**
	 * The five arguments are positional, arg0 to arg4, and nbrHeure is sent as an int. The order
	 * has to match the server operation's parameter order.
	 */
	public static ArrayList<Client> getPatientsRestaurationFiltrer( String textRecherche, String etage, String filtreInternExtern, String filtreEtatPatient, int nbrHeure){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<Client> listClient = new ArrayList<Client>();
				
		
		// Builds the request with the arguments in server order, logs it, calls, and turns each
		// reply element into one Client. The list is created first and returned on every path, so
		// callers receive an empty list rather than null when the call fails.
		try {
			String methodName = "getPatientsRestaurationFiltrer";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", textRecherche);
			soapObject.addProperty("arg1", etage);
			soapObject.addProperty("arg2", filtreInternExtern);
			soapObject.addProperty("arg3", filtreEtatPatient);
			soapObject.addProperty("arg4", nbrHeure);
		
			// String.valueOf on the SoapObject writes the request with its argument values to the
			// debug log before the envelope is built and sent.
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// One Client per reply element, in reply order. If any required property
					// before the optional block is missing or unreadable, the loop ends. The inner
					// catch logs the error, and the clients already added are still returned, so
					// the caller can receive a partial list without any signal.
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						Client model = new Client();
						SoapObject vp = (SoapObject) responseExemple.getProperty(j);
					
						// The dossier number and last regime sit on a nested
						// VListPatientRestaurationPK child, not on the element itself. If that
						// child is absent or not a complex object, this line throws and ends the
						// loop.
						SoapObject vlpPK = (SoapObject) vp.getProperty("VListPatientRestaurationPK");
									
						model.setNumDoss(vlpPK.getProperty("numDoss").toString().replace("anyType{}", ""));
						model.setLastRegime(vlpPK.getProperty("lastRegime").toString().replace("anyType{}", ""));
						
						
						model.setIdentifiant(vp.getProperty("identifiant").toString().replace("anyType{}", ""));
						model.setNumCha(vp.getProperty("numCha").toString().replace("anyType{}", ""));

						model.setNomCli(vp.getProperty("nomCli").toString().replace("anyType{}", ""));
						model.setPrenom(vp.getProperty("prenom").toString().replace("anyType{}", ""));
						// Boolean.valueOf gives true only for the text true in any letter case. An
						// emptied anyType{} value or any other text gives false.
						model.setSex(Boolean.valueOf(vp.getProperty("sex").toString().replace("anyType{}", "")));
						model.setDatNai(vp.getProperty("datNai").toString().replace("anyType{}", ""));
						model.setMotif(vp.getProperty("motif").toString().replace("anyType{}", ""));
						
						
						model.setRegime(vp.getProperty("regime").toString().replace("anyType{}", ""));
						model.setPtDejPatient(vp.getProperty("ptDejPatient").toString().replace("anyType{}", ""));
						model.setDejPatient(vp.getProperty("dejPatient").toString().replace("anyType{}", ""));
						model.setDinnerPatient(vp.getProperty("dinnerPatient").toString().replace("anyType{}", ""));
						model.setGouterPatient(vp.getProperty("gouterPatient").toString().replace("anyType{}", ""));
						
						model.setPtDejAccomp(vp.getProperty("ptDejAccomp").toString().replace("anyType{}", ""));
						model.setDejAccomp(vp.getProperty("dejAccomp").toString().replace("anyType{}", ""));
						model.setDinnerAccomp(vp.getProperty("dinnerAccomp").toString().replace("anyType{}", ""));
						
						model.setPtDejDeuxAccomp(vp.getProperty("ptDejDeuxAccomp").toString().replace("anyType{}", ""));
						model.setDejDeuxAccomp(vp.getProperty("dejDeuxAccomp").toString().replace("anyType{}", ""));
						model.setDinnerDeuxAccomp(vp.getProperty("dinnerDeuxAccomp").toString().replace("anyType{}", ""));
						
						model.setPtDejmere(vp.getProperty("ptDejmere").toString().replace("anyType{}", ""));
						model.setDejDmere(vp.getProperty("dejDmere").toString().replace("anyType{}", ""));
						model.setDinnermere(vp.getProperty("dinnermere").toString().replace("anyType{}", ""));
						// From here on the fields are optional. Each has its own try, so a missing
						// or unreadable property only resets that field to false or an empty
						// string, and the client is still added.
						try {
							model.setRetourBloc(Boolean.valueOf(vp.getProperty("retourBloc").toString().replace("anyType{}", "")));
						} catch (Exception e) {
							model.setRetourBloc(false);
						}
						   
				    	try {
				    		model.setHasPCN(vp.getProperty("hasPCN").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setHasPCN("");
				    	}
				    	try {
				    		model.setExterne(vp.getProperty("externe").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setExterne("");
				    	}
				    	
				    	try {
				    		model.setAutoris(vp.getProperty("autoris").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setAutoris("");
				    	}
				    	
				    	try {
				    		model.setAccompagnant(Boolean.valueOf(vp.getProperty("accompagnant").toString().replace("anyType{}", "")));
				    	} catch (Exception e) {
				    		model.setAccompagnant(false);
				    	}
				    	
				    	
				    	try {
				    		model.setObservationNutrition(vp.getProperty("observationNutrition").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setObservationNutrition("");
				    	}
				    	
				    	try {
				    		model.setBmi(vp.getProperty("bmi").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setBmi("");
				    	}
				    	
				    	try {
				    		model.setPltReveilPatient(vp.getProperty("pltReveilPatient").toString().replace("anyType{}", ""));
				    	} catch (Exception e) {
				    		model.setPltReveilPatient("");
				    	}

						// A client reaches the list only after every required field above has been
						// read without error.
						listClient.add(model);
					}
				} 
			} catch (Exception e) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), e);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listClient;
	}

	/**
	 * Fetches every service, with no arguments, and maps each element's fields into an Etage. No
	 * field is guarded, so one missing property ends the loop, and the list returned holds only
	 * the services read before it.
	 */
	public static ArrayList<Etage> findAllService(){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<Etage> listEtage=new ArrayList<Etage>();
		
		try {
			String methodNames = "findAllService";
			soapObject = new SoapObject(NAMESPACE,methodNames);			
			
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);

			try {
				
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++){
						Etage model = new Etage();
						SoapObject model1=(SoapObject)responseExemple.getProperty(j);	
						
						
						// All fourteen fields are copied one to one as strings after anyType{}
						// removal. Boolean and numeric-looking values such as afficherTous are
						// kept as text.
						model.setAfficherTous(model1.getProperty("afficherTous").toString().replace("anyType{}", ""));
						model.setEtage(model1.getProperty("etage").toString().replace("anyType{}", ""));
						model.setEx1(model1.getProperty("ex1").toString().replace("anyType{}", ""));
						model.setEx2(model1.getProperty("ex2").toString().replace("anyType{}", ""));
						model.setFe1(model1.getProperty("fe1").toString().replace("anyType{}", ""));
						model.setFe2(model1.getProperty("fe2").toString().replace("anyType{}", ""));
						model.setLibelle(model1.getProperty("libelle").toString().replace("anyType{}", ""));
						model.setLibtrans(model1.getProperty("libtrans").toString().replace("anyType{}", ""));
						model.setMp(model1.getProperty("mp").toString().replace("anyType{}", ""));
						model.setNature(model1.getProperty("nature").toString().replace("anyType{}", ""));
						model.setPa1(model1.getProperty("pa1").toString().replace("anyType{}", ""));
						model.setPa2(model1.getProperty("pa2").toString().replace("anyType{}", ""));
						model.setPn1(model1.getProperty("pn1").toString().replace("anyType{}", ""));
						model.setPn2(model1.getProperty("pn2").toString().replace("anyType{}", ""));
				    		
				    		
						listEtage.add(model);
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listEtage;
	}
	/**
	 * Looks up one parameter by its code, sent as arg0, and returns it as a ParamRestauration. A
	 * fresh object is returned when nothing usable comes back, so callers have to check its fields
	 * rather than test for null.
	 */
	public static ParamRestauration getParamRestaurationByCode( String code){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ParamRestauration paramRestauration = new ParamRestauration();
		
		try {
			String methodName = "getParamRestaurationByCode";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", code);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						// Each pass builds a new object that replaces the previous one, so with
						// several reply elements the last is returned. The constructor takes code,
						// designation, valeur and nature in this positional order, and swapping
						// two arguments here would swap those fields without any error.
						paramRestauration = new ParamRestauration(
								model.getProperty("code").toString().replace("anyType{}", ""),
								model.getProperty("designation").toString().replace("anyType{}", ""),
								model.getProperty("valeur").toString().replace("anyType{}", ""),
								model.getProperty("nature").toString().replace("anyType{}", "")) ;

					}
				} 
			} catch (Exception e) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), e);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return paramRestauration;
	}
	/**
	 * Fetches every parameter, with no arguments. Unlike getParamRestaurationByCode, it keeps all
	 * reply elements and fills each through setters instead of the four-argument constructor.
	 */
	public static ArrayList<ParamRestauration> getParamRestauration(){ 
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<ParamRestauration> listParamRestauration = new ArrayList<ParamRestauration>();
		
		
		
		try {
			
			String methodName = "getParamRestauration";
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						ParamRestauration paramRestauration = new ParamRestauration();
						
						// Each element gets its own object, so the list keeps every parameter the
						// server returned, in reply order. A missing property ends the loop, and
						// the parameters read so far are returned.
						paramRestauration.setCode(model.getProperty("code").toString().replace("anyType{}", ""));
						paramRestauration.setDesignation(model.getProperty("designation").toString().replace("anyType{}", ""));
						paramRestauration.setNature(model.getProperty("nature").toString().replace("anyType{}", ""));
						paramRestauration.setValeur(model.getProperty("valeur").toString().replace("anyType{}", ""));
						
						listParamRestauration.add(paramRestauration);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listParamRestauration;
	}
	
	/**
	 * Calls the findParam operation with the code as arg0. Its reply elements carry a description
	 * property where getParamRestaurationByCode's carry designation.
	 */
	public static ParamRestauration findParam( String code){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ParamRestauration paramRestauration = new ParamRestauration();
		
		try {
			String methodName = "findParam";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", code);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						// The reply's description goes into the designation position. nature is
						// passed as an empty string because this reply has no such property. The
						// last element read is the one returned.
						paramRestauration = new ParamRestauration(
								model.getProperty("code").toString().replace("anyType{}", ""),
								model.getProperty("description").toString().replace("anyType{}", ""),
								model.getProperty("valeur").toString().replace("anyType{}", ""),
								"") ;

					}
				} 
			} catch (Exception e) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), e);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return paramRestauration;
	}
	
	public static Boolean getAccessFormByModuleAndUserAnFormAndControl( String module, String user, String form, String control){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			// module, user, form and control go out as arg0 to arg3 in that order. Faults and
			// exceptions are logged in the same way as in the other calls.
			String methodName = "getAccessFormByModuleAndUserAnFormAndControl";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", module);
			soapObject.addProperty("arg1", user);
			soapObject.addProperty("arg2", form);
			soapObject.addProperty("arg3", control);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						

					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Fetches the regimes recorded for a dossier and maps each element to a TypRegime, including
	 * nature, which findRegime and getDernierRegimePatient do not read. Unlike those two methods,
	 * it also keeps entries whose code is empty.
	 */
	public static ArrayList<TypRegime> getRegimePatientAjourdhui( String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<TypRegime> listTypRegime = new ArrayList<TypRegime>();
		
		try {
			String methodName = "getRegimePatientAjourdhui"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			
			soapObject.addProperty("arg0", numDoss);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						TypRegime typRegime = new TypRegime();
					
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						typRegime.setCode(model.getProperty("code").toString().replace("anyType{}", ""));
						// The description is cleaned in a fixed order: anyType{} is removed,
						// lowercase é becomes e, the text is lowercased, and WordUtils.capitalize
						// then uppercases the first letter of each space-separated word. For
						// example, Régime sans sel becomes Regime sans sel, then regime sans sel,
						// then Regime Sans Sel. Because the é swap runs before lowercasing, an
						// uppercase É comes out as é.
						typRegime.setDes(WordUtils.capitalize(model.getProperty("des").toString().replace("anyType{}", "").replace("é", "e").toLowerCase()));
						// menuJourRegime and nl arrive as text. Only the text true, in any letter
						// case, sets them to true.
						typRegime.setMenuJourRegime(Boolean.valueOf(model.getProperty("menuJourRegime").toString().replace("anyType{}", "")));
						typRegime.setNature(model.getProperty("nature").toString().replace("anyType{}", ""));
						typRegime.setNl(Boolean.valueOf(model.getProperty("nl").toString().replace("anyType{}", "")));
						
											
						listTypRegime.add(typRegime);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listTypRegime;
	}
	/**
	 * Order lines for one dossier number. Every field is required.
	 */
	public static  ArrayList<DetailsCommandePatient> getDetailsCommandePatient( String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		// Each reply element becomes one DetailsCommandePatient with every field read unguarded.
		// The list is returned even when it is empty.
		ArrayList<DetailsCommandePatient> listDetailsCommandePatient = new ArrayList<DetailsCommandePatient>();
		
		try {
			String methodName = "getDetailsCommandePatient"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", numDoss);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) { 
						 DetailsCommandePatient detailsCommandePatient = new DetailsCommandePatient();
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						detailsCommandePatient.setAccomp(model.getProperty("accomp").toString().replace("anyType{}", ""));
						detailsCommandePatient.setChambre(model.getProperty("chambre").toString().replace("anyType{}", ""));
						detailsCommandePatient.setCodCmdRest(model.getProperty("codCmdRest").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDateValidation(model.getProperty("dateValidation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDesRegime(model.getProperty("desRegime").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFamille(model.getProperty("famille").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFiche(model.getProperty("fiche").toString().replace("anyType{}", ""));
						// id is parsed with Integer.valueOf, so an id that is empty after
						// anyType{} removal, or that is not numeric, throws NumberFormatException.
						// The inner catch logs it, and the order lines parsed before it are still
						// returned.
						detailsCommandePatient.setId(Integer.valueOf(model.getProperty("id").toString().replace("anyType{}", "")));
						detailsCommandePatient.setMere(model.getProperty("mere").toString().replace("anyType{}", ""));
						detailsCommandePatient.setObservation(model.getProperty("observation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setShortDatCmd(model.getProperty("shortDatCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setTimeCmd(model.getProperty("timeCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setValidation(model.getProperty("validation").toString().replace("anyType{}", ""));
					
						listDetailsCommandePatient.add(detailsCommandePatient);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listDetailsCommandePatient;
	}
	/**
	 * Sends the four meal arguments and the patient filters to distributionListCommandes and
	 * reports the server's true or false. Unlike getPatientsRestaurationFiltrer, nbrHeure is a
	 * String here, so it goes out as a string value, not an int.
	 */
	public static Boolean distributionListCommandes( String ptDej, String dej, String gouter, String diner, String textRecherche, String etage, String filtreInternExtern, String filtreEtatPatient, String nbrHeure){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			String methodName = "distributionListCommandes"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			
			// The meal values take arg0 to arg3 in the order ptDej, dej, gouter, diner, and the
			// filters take arg4 to arg8. The server reads them by position, so reordering these
			// lines changes their meaning on the server.
			soapObject.addProperty("arg0", ptDej);
			soapObject.addProperty("arg1", dej);
			soapObject.addProperty("arg2", gouter);
			soapObject.addProperty("arg3", diner);
			soapObject.addProperty("arg4", textRecherche);
			soapObject.addProperty("arg5", etage);
			soapObject.addProperty("arg6", filtreInternExtern);
			soapObject.addProperty("arg7", filtreEtatPatient);
			soapObject.addProperty("arg8", nbrHeure);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			// The request is logged after it is attached to the envelope and before it is sent.
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));

					// The else belongs to the inner if. If the reply has at least one property,
					// the result is true only when its return value reads true in any case, so
					// TRUE gives true and anyType{} stripped to empty gives false. If the reply
					// has no properties, neither branch returns, and control falls through to the
					// final return false.
					if(responseExemple.getPropertyCount() > 0)
						if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
							return true;
						else
							return false;

				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		// Reached after a fault, a caught exception or an empty reply, so a false result here
		// looks the same as a false answer from the server.
		return false;
	}
	/**
	 * Ten positional arguments. reimprimer goes out as a Boolean in arg9.
	 */
	public static Boolean impressionListCommandes( String ptDej, String dej, String gouter, String diner, String textRecherche, String etage, String filtreInternExtern, String filtreEtatPatient, String nbrHeure, Boolean reimprimer){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		// Uses the same nine leading arguments as distributionListCommandes, in the same order,
		// followed by the extra flag. The answer is read in the same way.
		try {
			String methodName = "impressionListCommandes"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			
			soapObject.addProperty("arg0", ptDej);
			soapObject.addProperty("arg1", dej);
			soapObject.addProperty("arg2", gouter);
			soapObject.addProperty("arg3", diner);
			soapObject.addProperty("arg4", textRecherche);
			soapObject.addProperty("arg5", etage);
			soapObject.addProperty("arg6", filtreInternExtern);
			soapObject.addProperty("arg7", filtreEtatPatient);
			soapObject.addProperty("arg8", nbrHeure);
			soapObject.addProperty("arg9", reimprimer);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// true comes only from a reply whose return value reads true. Anything else,
					// including an empty reply, ends at the final false.
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Sends the dossier number and observation text as arg0 and arg1 to UpdateObservationNut. It
	 * returns the server's true or false answer, or false when the call fails.
	 */
	public static Boolean UpdateObservationNut( String numDoss, String observation){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			String methodName = "UpdateObservationNut"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", numDoss);
			soapObject.addProperty("arg1", observation);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Besides the two repeated lists, arg2 to arg9 are single values, and commandeSpeciale is sent
	 * as a boolean.
	 */
	public static Boolean commanderRepas( ArrayList<String> listCodeFiches, ArrayList<String> listVersionFiches,String numDoss, String codeRepas, String observation, String codeRegime, String codeAccomp, String isMere, String userName, boolean commandeSpeciale){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		
		try {
			String methodName = "commanderRepas"; 
			// This method and remplacerDerniereCommande are the only ones that send a SOAP action,
			// the quoted value built by getSoapAction. Every other method passes an empty string
			// as the action.
			String nameSpaceM = getSoapAction(methodName);

			soapObject = new SoapObject(NAMESPACE,methodName);

		
			// Each dish code is added as its own arg0 property, so the envelope repeats arg0
			// once per entry, in list order, and the server receives them as one list argument. An
			// empty list sends no arg0 element at all. A null list throws here, and the outer
			// catch logs it before false is returned.
			if (listCodeFiches.size() > 0) {
				for (int i = 0; i < listCodeFiches.size(); i++) {
					String keyValue = listCodeFiches.get(i);
					soapObject.addProperty("arg0", keyValue);
				}
			}
			// Dish versions go out the same way as repeated arg1 elements. The two lists are sent
			// independently, and nothing here checks that they have the same length.
			if (listVersionFiches.size() > 0) {
				for (int i = 0; i < listVersionFiches.size(); i++) {
					String keyValue = listVersionFiches.get(i);
					soapObject.addProperty("arg1", keyValue);
				}
			}
			
			// The order of the addProperty calls is the order of elements in the envelope: every
			// arg0 entry, then every arg1 entry, then arg2 to arg9 once each.
			soapObject.addProperty("arg2", numDoss);
			soapObject.addProperty("arg3", codeRepas);
			soapObject.addProperty("arg4", observation);
			soapObject.addProperty("arg5", codeRegime);
			soapObject.addProperty("arg6", codeAccomp);
			soapObject.addProperty("arg7", isMere);
			soapObject.addProperty("arg8", userName);
			// commandeSpeciale is a primitive boolean, so it is boxed and always has a value,
			// unlike the String arguments before it.
			soapObject.addProperty("arg9", commandeSpeciale);


			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call(nameSpaceM,envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// As in the other Boolean calls, an empty reply skips both returns and ends at
					// the final false. false therefore covers a refused order, an empty reply, a
					// fault and a caught exception alike.
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Takes the same ten arguments as commanderRepas and encodes them the same way, including the
	 * quoted SOAP action. Only the operation name differs, so if the argument list changes, both
	 * methods have to change together.
	 */
	public static Boolean remplacerDerniereCommande( ArrayList<String> listCodeFiches, ArrayList<String> listVersionFiches, String numDoss, String codeRepas, String observation, String codeRegime, String codeAccomp, String isMere, String userName, boolean commandeSpeciale){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			String methodName = "remplacerDerniereCommande"; 
			// The quoted action is built from this method's own operation name, so it differs from
			// the one commanderRepas sends.
			String nameSpaceM = getSoapAction(methodName);
			soapObject = new SoapObject(NAMESPACE,methodName);


			// Same repeated-element encoding as commanderRepas: one arg0 per dish code and one
			// arg1 per dish version, in list order. Empty lists send nothing for that argument.
			if (listCodeFiches.size() > 0) {
				for (int i = 0; i < listCodeFiches.size(); i++) {
					String keyValue = listCodeFiches.get(i);
					soapObject.addProperty("arg0", keyValue);
				}
			}
			// Dish versions follow as repeated arg1 elements, after every arg0 element, however
			// many codes were sent.
			if (listVersionFiches.size() > 0) {
				for (int i = 0; i < listVersionFiches.size(); i++) {
					String keyValue = listVersionFiches.get(i);
					soapObject.addProperty("arg1", keyValue);
				}
			}
			
			soapObject.addProperty("arg2", numDoss);
			soapObject.addProperty("arg3", codeRepas);
			soapObject.addProperty("arg4", observation);
			soapObject.addProperty("arg5", codeRegime);
			soapObject.addProperty("arg6", codeAccomp);
			soapObject.addProperty("arg7", isMere);
			soapObject.addProperty("arg8", userName);
			soapObject.addProperty("arg9", commandeSpeciale);

		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call(nameSpaceM,envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Sends one order code as arg0 to distribuerCommande. It returns true only when the server's
	 * return value reads true. A fault, an empty reply or an exception gives false.
	 */
	public static Boolean distribuerCommande( String codCmdRest){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			String methodName = "distribuerCommande"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
	
			
			soapObject.addProperty("arg0", codCmdRest);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Sends the order code and the user name as arg0 and arg1 to removeCommandeRest. The answer is
	 * read in the same way as in the other Boolean calls.
	 */
	public static Boolean removeCommandeRest( String codCmdRest, String user){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try { 
			String methodName = "removeCommandeRest"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", codCmdRest);
			soapObject.addProperty("arg1", user);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Fetches every regime, with no arguments, and cleans each description the same way
	 * getRegimePatientAjourdhui does. Unlike that method, it leaves nature unset.
	 */
	public static ArrayList<TypRegime> findRegime(){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<TypRegime> listTypRegime = new ArrayList<TypRegime>();		
		try {
			String methodName = "findRegime"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						TypRegime typRegime=new TypRegime();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						typRegime.setCode(model.getProperty("code").toString().replace("anyType{}", ""));
						typRegime.setDes(WordUtils.capitalize(model.getProperty("des").toString().replace("anyType{}", "").replace("é", "e").toLowerCase()));
						typRegime.setMenuJourRegime(Boolean.valueOf(model.getProperty("menuJourRegime").toString().replace("anyType{}", "")));
						typRegime.setNl(Boolean.valueOf(model.getProperty("nl").toString().replace("anyType{}", "")));
						// An element whose code is empty after anyType{} removal is left out, so
						// every TypRegime in the returned list has a non-empty code.
						if(typRegime.getCode().length()>0)
							listTypRegime.add(typRegime);
												
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listTypRegime;
	}
	/**
	 * Uses the same mapping and the same empty-code filter as findRegime, but for one dossier
	 * passed as arg0 to getDernierRegimePatient.
	 */
	public static ArrayList<TypRegime> getDernierRegimePatient( String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<TypRegime> listTypRegime = new ArrayList<TypRegime>();
		
		
		try {
			String methodName = "getDernierRegimePatient"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", numDoss);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						TypRegime typRegime= new TypRegime();
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						typRegime.setCode(model.getProperty("code").toString().replace("anyType{}", ""));
						typRegime.setDes(WordUtils.capitalize(model.getProperty("des").toString().replace("anyType{}", "").replace("é", "e").toLowerCase()));
						typRegime.setMenuJourRegime(Boolean.valueOf(model.getProperty("menuJourRegime").toString().replace("anyType{}", "")));
						typRegime.setNl(Boolean.valueOf(model.getProperty("nl").toString().replace("anyType{}", "")));
						if(typRegime.getCode().length() > 0)
							listTypRegime.add(typRegime);
											
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listTypRegime;
	}
	/**
	 * Builds the menu for a meal code. Each reply element wraps a fiche, which in turn wraps its
	 * codeComposition, and both levels are copied into a PlanningFichetechnique holding a
	 * Fichetechnique holding a CompositionMenu.
	 */
	public static ArrayList<PlanningFichetechnique> getMenuJourByCodeRepas( String codeRepas){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<PlanningFichetechnique> list = new ArrayList<PlanningFichetechnique>();
		
		try {
			String methodName = "getMenuJourByCodeRepas"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", codeRepas);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) { 
						
						
						PlanningFichetechnique planningFichetechnique= new PlanningFichetechnique();

						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						// Two nested casts follow: the element's fiche child, then that child's
						// codeComposition. If either is missing or not a complex object, the line
						// throws, the loop ends, and the menu entries built so far are returned.
						SoapObject fichetechniqueO = (SoapObject) model.getProperty("fiche");
						SoapObject codeCompositionO = (SoapObject) fichetechniqueO.getProperty("codeComposition");

						Fichetechnique fichetechnique= new Fichetechnique();
						// These values are taken with plain toString and no anyType{} removal, so
						// an empty designation or code arrives as that literal marker text.
						fichetechnique.setDesignation(fichetechniqueO.getProperty("designation").toString());
						fichetechnique.setCode(fichetechniqueO.getProperty("code").toString());
						// version must be numeric text. Otherwise Long.valueOf throws
						// NumberFormatException, which ends the loop the same way.
						fichetechnique.setVersion(Long.valueOf(fichetechniqueO.getProperty("version").toString()));
						
						CompositionMenu codeComposition = new CompositionMenu();

						codeComposition.setDesignation(codeCompositionO.getProperty("designation").toString());
						codeComposition.setCode(codeCompositionO.getProperty("code").toString());
						
						
						
						fichetechnique.setCodeComposition(codeComposition);
						
						planningFichetechnique.setFichetechnique(fichetechnique);
						
						// Only the fiche of each planning entry is filled. Its other fields keep
						// whatever PlanningFichetechnique's constructor gives them.
						list.add(planningFichetechnique);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return list;
	}
	/**
	 * Works like getMenuJourByCodeRepas, but for a regime and a meal, sent as arg0 and arg1. The
	 * reply elements are flat: code, designation and version sit on the element itself, next to
	 * categorie and codeCategorie.
	 */
	public static ArrayList<PlanningFichetechnique> getMenuRegime( String codeRegime, String codeRepas){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<PlanningFichetechnique> list = new ArrayList<PlanningFichetechnique>();
		
		try {
			String methodName = "getMenuRegime"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			soapObject.addProperty("arg0", codeRegime);
			soapObject.addProperty("arg1", codeRepas);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						
						PlanningFichetechnique planningFichetechnique= new PlanningFichetechnique();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						Fichetechnique fichetechnique= new Fichetechnique();

						fichetechnique.setDesignation(model.getProperty("designation").toString());
						fichetechnique.setCode(model.getProperty("code").toString());
						fichetechnique.setVersion(Long.valueOf(model.getProperty("version").toString()));
						
						CompositionMenu codeComposition = new CompositionMenu();

						// The category label and code from the flat element are packed into a
						// CompositionMenu, so callers get the same nested shape that
						// getMenuJourByCodeRepas returns.
						codeComposition.setDesignation(model.getProperty("categorie").toString());
						codeComposition.setCode(model.getProperty("codeCategorie").toString());
						
						
						
						fichetechnique.setCodeComposition(codeComposition);
						
						planningFichetechnique.setFichetechnique(fichetechnique);
						
						list.add(planningFichetechnique);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}
	/**
	 * Sends the meal code, dossier number, codeAccomp and isMere as arg0 to arg3. It returns the
	 * server's return text as it comes, minus the anyType{} marker.
	 */
	public static String ifRepasDejaLancer( String codeRepas,String numDoss, String codeAccomp, String isMere){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try { 
			String methodName = "ifRepasDejaLancer";
			soapObject = new SoapObject(NAMESPACE,methodName);

			soapObject.addProperty("arg0", codeRepas);
			soapObject.addProperty("arg1", numDoss);
			soapObject.addProperty("arg2", codeAccomp);
			soapObject.addProperty("arg3", isMere);

		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// If the reply has a property, its text is returned, and it may be empty. An
					// empty reply, a fault and an exception also give an empty string, so an empty
					// result can come from any of these cases.
					if(responseExemple.getPropertyCount() > 0)
						return responseExemple.getProperty("return").toString().replace("anyType{}", "");
					else
						return "";
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return "";
	}

	/**
	 * Lists the dishes for a meal and a regime, sent as arg0 and arg1, as Fiche_Technique objects
	 * read field by field from flat reply elements.
	 */
	public static ArrayList<Fiche_Technique> getFichesTechniqueByRepasAndRegime( String codeRepas, String codeRegime){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<Fiche_Technique> list = new ArrayList<Fiche_Technique>();
		
		try {
			String methodName = "getFichesTechniqueByRepasAndRegime"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			soapObject.addProperty("arg0", codeRepas);
			soapObject.addProperty("arg1", codeRegime);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						Fiche_Technique fiche = new Fiche_Technique();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						fiche.setCategorie(model.getProperty("categorie").toString());
						fiche.setCode(model.getProperty("code").toString());
						fiche.setCodeCategorie(model.getProperty("codeCategorie").toString());
						fiche.setDesignation(model.getProperty("designation").toString());
						// ordre and version are parsed as longs from the raw text. An empty or
						// non-numeric value throws, and the loop stops, returning only the dishes
						// before it.
						fiche.setOrdre(Long.valueOf(model.getProperty("ordre").toString()));
						fiche.setVersion(Long.valueOf(model.getProperty("version").toString()));
						
						list.add(fiche);
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}

	/**
	 * Fetches every menu composition, with no arguments. Each element gives a code, a designation
	 * and a numeric ordre.
	 */
	public static ArrayList<CompositionMenu> getAllCompositionMenu(){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<CompositionMenu> list = new ArrayList<CompositionMenu>();
		
		try {
			String methodName = "getAllCompositionMenu"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						CompositionMenu compositionMenu = new CompositionMenu();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						compositionMenu.setCode(model.getProperty("code").toString());
						compositionMenu.setDesignation(model.getProperty("designation").toString());
						// ordre goes through Long.valueOf without anyType{} removal, so a single
						// element with an empty or unparsable order stops the loop.
						compositionMenu.setOrdre(Long.valueOf(model.getProperty("ordre").toString()));
						
						
						list.add(compositionMenu);
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}

	/**
	 * Narrows getFichesTechniqueByRepasAndRegime by a category code and a filter text in arg2 and
	 * arg3. The mapping of each reply element is the same.
	 */
	public static ArrayList<Fiche_Technique> getFichesTechniqueByRepasAndRegimeAndCategorie( String codeRepas, String codeRegime, String codeCategorie, String filtre){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<Fiche_Technique> list = new ArrayList<Fiche_Technique>();
		
		try {
			String methodName = "getFichesTechniqueByRepasAndRegimeAndCategorie"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			
			soapObject.addProperty("arg0", codeRepas);
			soapObject.addProperty("arg1", codeRegime);
			soapObject.addProperty("arg2", codeCategorie);
			soapObject.addProperty("arg3", filtre);
			// The request is logged as soon as its arguments are set, before the envelope exists.
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						Fiche_Technique fiche = new Fiche_Technique();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						fiche.setCategorie(model.getProperty("categorie").toString());
						fiche.setCode(model.getProperty("code").toString());
						fiche.setCodeCategorie(model.getProperty("codeCategorie").toString());
						fiche.setDesignation(model.getProperty("designation").toString());
						fiche.setOrdre(Long.valueOf(model.getProperty("ordre").toString()));
						fiche.setVersion(Long.valueOf(model.getProperty("version").toString()));
						
						list.add(fiche);
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}
	/**
	 * Lists the dish details allowed for a regime. Each element gives codeFiche, codeRegime,
	 * quantite and uniteGrammage, all kept as plain strings without anyType{} removal.
	 */
	public static ArrayList<DetailleFicheTechnique> getListFichesAutorisByRegime( String codeRegime){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<DetailleFicheTechnique> list = new ArrayList<DetailleFicheTechnique>();
		
		try { 
			String methodName = "getListFichesAutorisByRegime";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", codeRegime);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						DetailleFicheTechnique detail = new DetailleFicheTechnique();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						detail.setUniteGrammage(model.getProperty("uniteGrammage").toString());
						detail.setQuantite(model.getProperty("quantite").toString());
						detail.setCodeFiche(model.getProperty("codeFiche").toString());
						detail.setCodeRegime(model.getProperty("codeRegime").toString());
						
						list.add(detail);
					}
					
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}

	/**
	 * Fetches the access rows for a module, user and form, sent as arg0 to arg2. Each row has a
	 * nested accessFormUserPK with the key parts, and two flags on the row itself.
	 */
	public static ArrayList<AccessFormUser> getAccessFormByModuleAndUserAnForm( String module, String user, String form){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<AccessFormUser> list = new ArrayList<AccessFormUser>();
		
		try { 
			String methodName = "getAccessFormByModuleAndUserAnForm"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", module);
			soapObject.addProperty("arg1", user);
			soapObject.addProperty("arg2", form);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						AccessFormUser detail = new AccessFormUser();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						// The key fields live in the nested accessFormUserPK child. They are read
						// from that object into one AccessFormUserPK and attached to the row as a
						// unit.
						SoapObject model2=(SoapObject) model.getProperty("accessFormUserPK");
						AccessFormUserPK accessFormUserPK = new AccessFormUserPK();

						
						accessFormUserPK.setControl(model2.getProperty("control").toString().replace("anyType{}", ""));
						accessFormUserPK.setForm(model2.getProperty("form").toString().replace("anyType{}", ""));
						accessFormUserPK.setModule(model2.getProperty("module").toString().replace("anyType{}", ""));
						accessFormUserPK.setUser(model2.getProperty("user").toString().replace("anyType{}", ""));
						
						
						detail.setAccessFormUserPK(accessFormUserPK);

					
						// personalise and visible arrive as text. Boolean.valueOf turns anything
						// other than true, in any case, into false.
						detail.setPersonalise(Boolean.valueOf(model.getProperty("personalise").toString().replace("anyType{}", "")));
						detail.setVisible(Boolean.valueOf(model.getProperty("visible").toString().replace("anyType{}", "")));
						
						list.add(detail);
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}

		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return list;
	}

	/**
	 * Returns the latest order detail for a dossier, a patient type and a meal as one object. The
	 * object is created before the call, so an empty reply, a fault or an exception still gives a
	 * non-null object with default fields.
	 */
	public static DetailsCommandePatient getDetailsDernierCommandeByTypePatientAndRepas( String numDoss, String typePatient, String codeRepas){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		DetailsCommandePatient detailsCommandePatient = new DetailsCommandePatient();
		
		try {
			String methodName = "getDetailsDernierCommandeByTypePatientAndRepas"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

		
			soapObject.addProperty("arg0", numDoss);
			soapObject.addProperty("arg1", typePatient);
			soapObject.addProperty("arg2", codeRepas);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// All elements are written into the same object, so the last one in the reply
					// wins. If parsing fails part way, for instance on a non-numeric id, the
					// object keeps the fields set before the failure, which can mix values from
					// two elements.
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						detailsCommandePatient.setAccomp(model.getProperty("accomp").toString().replace("anyType{}", ""));
						detailsCommandePatient.setChambre(model.getProperty("chambre").toString().replace("anyType{}", ""));
						detailsCommandePatient.setCodCmdRest(model.getProperty("codCmdRest").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDateValidation(model.getProperty("dateValidation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDesRegime(model.getProperty("desRegime").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFamille(model.getProperty("famille").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFiche(model.getProperty("fiche").toString().replace("anyType{}", ""));
						detailsCommandePatient.setId(Integer.valueOf(model.getProperty("id").toString().replace("anyType{}", "")));
						detailsCommandePatient.setMere(model.getProperty("mere").toString().replace("anyType{}", ""));
						detailsCommandePatient.setObservation(model.getProperty("observation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setShortDatCmd(model.getProperty("shortDatCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setTimeCmd(model.getProperty("timeCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setValidation(model.getProperty("validation").toString().replace("anyType{}", ""));

					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return detailsCommandePatient;
	}

	/**
	 * Asks whether the user may order the given meal. The answer is true only for a return value
	 * that reads true, and false for a refusal just as for any failure.
	 */
	public static Boolean isAutoriseCommande( String codeRepas, String userName){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		
		try { 
			String methodName = "isAutoriseCommande"; 
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0", codeRepas);
			soapObject.addProperty("arg1", userName);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * Fetches, with no arguments, rows that carry codeTypRep, codeCompositionMenu,
	 * codeDestinataire and an integer nombre, one NomCategorieTypRep per row.
	 */
	public static ArrayList<NomCategorieTypRep> getNbrCategorieByRepas() {

		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<NomCategorieTypRep> list = new ArrayList<NomCategorieTypRep>();

		try {
			String methodName = "getNbrCategorieByRepas";
			soapObject = new SoapObject(NAMESPACE, methodName);

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("", envelopeSoap);
				if (envelopeSoap.bodyIn instanceof SoapFault) {
					String str = ((SoapFault) envelopeSoap.bodyIn).faultstring;
					MessageLog.MessageError(new Exception().getStackTrace(),
							str);
				} else {

					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(),
							String.valueOf(responseExemple));

					for (int j = 0; j < responseExemple.getPropertyCount(); j++) {
						NomCategorieTypRep nomCategorieTypRep = new NomCategorieTypRep();
						SoapObject model = (SoapObject) responseExemple.getProperty(j);
						nomCategorieTypRep.setCodeCompositionMenu(model.getProperty("codeCompositionMenu").toString());
						nomCategorieTypRep.setCodeDestinataire(model.getProperty("codeDestinataire").toString());
						nomCategorieTypRep.setCodeTypRep(model.getProperty("codeTypRep").toString());
						// nombre is parsed straight from toString without anyType{} removal. An
						// empty count throws NumberFormatException and ends the loop with the rows
						// already added.
						nomCategorieTypRep.setNombre(Integer.valueOf(model.getProperty("nombre").toString()));

						list.add(nomCategorieTypRep);
					}
				}
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return list;
	}
	/**
	 * Reads the server's current date from the return property as a string, in whatever format the
	 * server sends. An empty result means an empty reply or a failure.
	 */
	public static String getCurrentDate(){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try { 
			String methodName = "getCurrentDate";
			soapObject = new SoapObject(NAMESPACE,methodName);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
						return responseExemple.getProperty("return").toString().replace("anyType{}", "");
					else
						return  "";
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}

		return "";
	}
	/**
	 * Fetches order headers for a dossier and keeps four fields from each: accomp, codtyperegime,
	 * famille and mere.
	 */
	public static ArrayList<EntCmdRest> findRegimeHierbyNumdoss(String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<EntCmdRest> list = new ArrayList<EntCmdRest>();
		
		
		try {
			String methodName = "findRegimeHierbyNumdoss"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", numDoss);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					
					
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						EntCmdRest entCmdRest= new EntCmdRest();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						entCmdRest.setAccomp(model.getProperty("accomp").toString().replace("anyType{}", ""));
						entCmdRest.setCodtyperegime(model.getProperty("codtyperegime").toString().replace("anyType{}", ""));
						entCmdRest.setFamille(model.getProperty("famille").toString().replace("anyType{}", ""));
						entCmdRest.setMere(model.getProperty("mere").toString().replace("anyType{}", ""));
						
						list.add(entCmdRest);
											
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return list;
	}
	
	/**
	 * Builds the SOAPAction value used by commanderRepas and remplacerDerniereCommande: the
	 * namespace with the operation name appended directly, all wrapped in double quotes.
	 */
	public static String getSoapAction(String methodName)
	{
		// For commanderRepas the result is a double quote, NAMESPACE, commanderRepas and a closing
		// double quote. No separator is inserted because NAMESPACE already ends with a slash.
		return "\""+NAMESPACE+methodName+"\"";
	}

	/**
	 * Uses the same request and mapping as getDetailsCommandePatient, sent to the
	 * getDetailsCommandeHierPatient operation, with the same partial-list behaviour when an id
	 * fails to parse.
	 */
	public static ArrayList<DetailsCommandePatient> getDetailsCommandeHierPatient( String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<DetailsCommandePatient> listDetailsCommandePatient = new ArrayList<DetailsCommandePatient>();
		
		try {
			String methodName = "getDetailsCommandeHierPatient"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			
			soapObject.addProperty("arg0", numDoss);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) { 
						 DetailsCommandePatient detailsCommandePatient = new DetailsCommandePatient();
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						detailsCommandePatient.setAccomp(model.getProperty("accomp").toString().replace("anyType{}", ""));
						detailsCommandePatient.setChambre(model.getProperty("chambre").toString().replace("anyType{}", ""));
						detailsCommandePatient.setCodCmdRest(model.getProperty("codCmdRest").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDateValidation(model.getProperty("dateValidation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setDesRegime(model.getProperty("desRegime").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFamille(model.getProperty("famille").toString().replace("anyType{}", ""));
						detailsCommandePatient.setFiche(model.getProperty("fiche").toString().replace("anyType{}", ""));
						detailsCommandePatient.setId(Integer.valueOf(model.getProperty("id").toString().replace("anyType{}", "")));
						detailsCommandePatient.setMere(model.getProperty("mere").toString().replace("anyType{}", ""));
						detailsCommandePatient.setObservation(model.getProperty("observation").toString().replace("anyType{}", ""));
						detailsCommandePatient.setShortDatCmd(model.getProperty("shortDatCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setTimeCmd(model.getProperty("timeCmd").toString().replace("anyType{}", ""));
						detailsCommandePatient.setValidation(model.getProperty("validation").toString().replace("anyType{}", ""));
					
						listDetailsCommandePatient.add(detailsCommandePatient);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listDetailsCommandePatient;
	}
	/**
	 * Fetches the prescriptions for a dossier and a date, sent as arg0 and arg1. The date goes out
	 * as plain text, so its format must be one the server accepts. Each element becomes one
	 * PrescriptionPatient.
	 */
	public static ArrayList<PrescriptionPatient> findPrescriptionByNumDossAndDate( String numDoss, String date){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		ArrayList<PrescriptionPatient> listPrescription = new ArrayList<PrescriptionPatient>();
		
		try {
			String methodName = "findPrescriptionByNumDossAndDate"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			soapObject.addProperty("arg0", numDoss);
			soapObject.addProperty("arg1", date);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) { 
						 PrescriptionPatient prescriptionPatient = new PrescriptionPatient();
						
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						
						prescriptionPatient.setNumDoss(model.getProperty("numDoss").toString().replace("anyType{}", ""));
						prescriptionPatient.setDate(model.getProperty("date").toString().replace("anyType{}", ""));
						prescriptionPatient.setHeure(model.getProperty("heure").toString().replace("anyType{}", ""));
						prescriptionPatient.setCodePosologie(model.getProperty("codePosologie").toString().replace("anyType{}", ""));
						prescriptionPatient.setDesignation(model.getProperty("designation").toString().replace("anyType{}", ""));
						prescriptionPatient.setPrescripteur(model.getProperty("prescripteur").toString().replace("anyType{}", ""));
						prescriptionPatient.setPosologie(model.getProperty("posologie").toString().replace("anyType{}", ""));
						// dureEnJour and jour are parsed as integers after anyType{} removal. An
						// empty value throws and ends the loop, returning the prescriptions added
						// before it.
						prescriptionPatient.setDureEnJour(Integer.valueOf(model.getProperty("dureEnJour").toString().replace("anyType{}", "")));
						prescriptionPatient.setJour(Integer.valueOf(model.getProperty("jour").toString().replace("anyType{}", "")));
						// dateFinTrait is not read from the reply. It is set to an empty string
						// for every prescription.
						prescriptionPatient.setDateFinTrait( "");
						prescriptionPatient.setNumTraitement( model.getProperty("numTraitement").toString().replace("anyType{}", ""));
						prescriptionPatient.setDci(model.getProperty("dci").toString().replace("anyType{}", ""));
					
						listPrescription.add(prescriptionPatient);
						
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return listPrescription;
	}
	/**
	 * Fetches today's monitoring sheet for a dossier. observation, retourBloc and arriverBloc are
	 * copied as strings into one FeuilleSurveillance. Later elements overwrite earlier ones, and
	 * an empty reply returns the unfilled object.
	 */
	public static FeuilleSurveillance getFeuilleSurvAujourdhuiByNumDoss(String numDoss){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		FeuilleSurveillance feuille = new FeuilleSurveillance();

		try {
			String methodName = "getFeuilleSurvAujourdhuiByNumDoss"; 
			soapObject = new SoapObject(NAMESPACE,methodName);

			soapObject.addProperty("arg0", numDoss);

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {

						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						feuille.setObservation(model.getProperty("observation").toString().replace("anyType{}", ""));
						feuille.setRetourBloc(model.getProperty("retourBloc").toString().replace("anyType{}", ""));
						feuille.setArriverBloc(model.getProperty("arriverBloc").toString().replace("anyType{}", ""));

					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return feuille;
	}
	/**
	 * Sends one order code to imprimerCommande. The result is true only when the server's return
	 * value reads true.
	 */
	public static Boolean imprimerCommande(String codeCommande){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		
		try { 
			String methodName = "imprimerCommande";
			soapObject = new SoapObject(NAMESPACE,methodName);	
			soapObject.addProperty("arg0", codeCommande);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);

			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}
	/**
	 * nbrHeure is sent as an int in arg5. The other five arguments are strings.
	 */
	public static Boolean ListCommandeImprime( String codeRepas, String textRecherche, String etage, String filtreInternExtern, String filtreEtatPatient, int nbrHeure){
		
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		
		try {
			String methodName = "ListCommandeImprime";
			soapObject = new SoapObject(NAMESPACE,methodName);	
			
			// codeRepas comes first here, followed by the same filters as
			// getPatientsRestaurationFiltrer, each shifted one position later.
			soapObject.addProperty("arg0", codeRepas);
			soapObject.addProperty("arg1", textRecherche);
			soapObject.addProperty("arg2", etage);
			soapObject.addProperty("arg3", filtreInternExtern);
			soapObject.addProperty("arg4", filtreEtatPatient);
			soapObject.addProperty("arg5", nbrHeure);
		
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}

	/**
	 * Loads the nutritional evaluation for a dossier into one EvaluationNutri through getProperty.
	 * A missing field therefore becomes an empty string instead of stopping the parse.
	 */
	public static EvaluationNutri getPatientEvaluationNutri( String numDoss) {
		EvaluationNutri evaluationNutri = new EvaluationNutri();
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		try {
			String methodName = "getPatientEvaluationNutri";
			soapObject = new SoapObject(NAMESPACE,methodName);	
			// Unlike the positional calls, the dossier number is sent under the name numDoss,
			// which has to match the server's parameter name.
			soapObject.addProperty("numDoss", numDoss);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
					
				} 
				else 
				{
					SoapObject responseExemple = (SoapObject) envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					
					// All elements are written into the same object, so the last one wins. An
					// empty reply returns the object with only its constructor values.
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						
						evaluationNutri.setAdmisLe(getProperty(model, "admisLe"));
						evaluationNutri.setAge(getProperty(model, "age"));
						evaluationNutri.setAlbuminemie(getProperty(model, "albuminemie"));
						evaluationNutri.setAlimentationEnterale(getProperty(model, "alimentationEnterale"));
						evaluationNutri.setAlimentationParenterale(getProperty(model, "alimentationParenterale"));
						evaluationNutri.setBesoinsEnergetiquesRepos(getProperty(model, "besoinsEnergetiquesRepos"));
						evaluationNutri.setBesoinsEnergetiques(getProperty(model, "besoinsEnergetiques"));
						evaluationNutri.setBesoinsProtidiques(getProperty(model, "besoinsProtidiques"));
						evaluationNutri.setCrp(getProperty(model, "crp"));
						evaluationNutri.setBmi(getProperty(model, "bmi"));
						evaluationNutri.setDatArr(getProperty(model, "datArr"));
						// The boolean flags go through getProperty first, so a missing value
						// becomes empty text, and Boolean.valueOf then gives false.
						evaluationNutri.setDeshydratation(Boolean.valueOf(getProperty(model, "deshydratation")));
						evaluationNutri.setEpanchementLiquidiens(Boolean.valueOf(getProperty(model, "epanchementLiquidiens")));
						evaluationNutri.setLastRegime(getProperty(model, "lastRegime"));
						evaluationNutri.setMotif(getProperty(model, "motif"));
						evaluationNutri.setMotifAccueil(getProperty(model, "motifAccueil"));
						evaluationNutri.setNomCli(getProperty(model, "nomCli"));
						evaluationNutri.setNri(getProperty(model, "nri"));
						evaluationNutri.setNumCha(getProperty(model, "numCha"));
						// Both numDoss and numdossClient are filled from the reply's numdossClient
						// property.
						evaluationNutri.setNumDoss(getProperty(model, "numdossClient"));
						evaluationNutri.setNumdossClient(getProperty(model, "numdossClient"));
						evaluationNutri.setOdeme(Boolean.valueOf(getProperty(model, "odeme")));
						evaluationNutri.setPctPertePoids(getProperty(model, "pctPertePoids"));
						evaluationNutri.setPoid(getProperty(model, "poid"));
						evaluationNutri.setPoidsHabituel(getProperty(model, "poidsHabituel"));
						evaluationNutri.setPoidNutri(getProperty(model, "poidNutri"));
						evaluationNutri.setPoidsIdeal(getProperty(model, "poidsIdeal"));
						evaluationNutri.setPpertePoids(getProperty(model, "ppertePoids"));
						evaluationNutri.setPreAlbumine(getProperty(model, "preAlbumine"));
						evaluationNutri.setPrenom(getProperty(model, "prenom"));
						evaluationNutri.setSex(Boolean.valueOf(getProperty(model, "sex")));
						evaluationNutri.setStatutNutritionnel(getProperty(model, "statutNutritionnel"));
						evaluationNutri.setTaille(getProperty(model, "taille"));
						evaluationNutri.setUserCrt(getProperty(model, "userCrt"));
						evaluationNutri.setDateSaisie(getProperty(model, "dateSaisie"));
						evaluationNutri.setEPA(getProperty(model, "EPA"));
						evaluationNutri.setInterventionDiab(getProperty(model, "interventionDiab"));
						// The reply property coefficient is stored through setCoefficien.
						evaluationNutri.setCoefficien(getProperty(model, "coefficient"));
						evaluationNutri.setFmusculaire(getProperty(model, "fmusculaire"));
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return evaluationNutri;
	}

	/**
	 * Sends a complete nutritional evaluation as named properties. Each name, including its
	 * capitalisation, has to match a parameter the server expects, since nothing here maps or
	 * checks the names.
	 */
	public static Boolean addEvaluationNutritionnel( EvaluationNutriPOST evaluationNutri) {
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;

		try {
			String methodName = "addEvaluationNutritionnel";
			soapObject = new SoapObject(NAMESPACE,methodName);	

			// The property names mix lowercase and uppercase initials, for example numDoss and
			// PoidsHabituel. The values are passed straight from the getters, in this order.
			soapObject.addProperty("numDoss", evaluationNutri.getNumDoss());
			soapObject.addProperty("admisLe", evaluationNutri.getAdmisLe());
			soapObject.addProperty("PoidsHabituel", evaluationNutri.getPoidsHabituel());
			soapObject.addProperty("pctPertePoids", evaluationNutri.getPctPertePoids());
			soapObject.addProperty("PpertePoids", evaluationNutri.getPpertePoids());
			soapObject.addProperty("PoidsIdeal", evaluationNutri.getPoidsIdeal());
			soapObject.addProperty("AlimentationEnterale", evaluationNutri.getAlimentationEnterale());
			soapObject.addProperty("AlimentationParenterale", evaluationNutri.getAlimentationParenterale());
			soapObject.addProperty("CRP", evaluationNutri.getCRP());
			soapObject.addProperty("Albuminemie", evaluationNutri.getAlbuminemie());
			soapObject.addProperty("PreAlbumine", evaluationNutri.getPreAlbumine());
			soapObject.addProperty("NRI", evaluationNutri.getNRI());
			soapObject.addProperty("Deshydratation", evaluationNutri.getDeshydratation());
			soapObject.addProperty("Odeme", evaluationNutri.getOdeme());
			soapObject.addProperty("EpanchementLiquidiens", evaluationNutri.getEpanchementLiquidiens());
			soapObject.addProperty("StatutNutritionnel", evaluationNutri.getStatutNutritionnel());
			soapObject.addProperty("BesoinsEnergetiquesRepos", evaluationNutri.getBesoinsEnergetiquesRepos());
			soapObject.addProperty("BesoinsEnergetiques", evaluationNutri.getBesoinsEnergetiques());
			soapObject.addProperty("Taille", evaluationNutri.getTaille());
			soapObject.addProperty("poids", evaluationNutri.getPoids());
			soapObject.addProperty("choix", evaluationNutri.getChoix());
			soapObject.addProperty("userCrt", evaluationNutri.getUserCrt());
			soapObject.addProperty("EPA", evaluationNutri.getEPA());
			soapObject.addProperty("InterventionDiab", evaluationNutri.getInterventionDiab());
			soapObject.addProperty("DateSaisie", evaluationNutri.getDateSaisie());
			soapObject.addProperty("Coefficient", evaluationNutri.getCoefficient());
			soapObject.addProperty("PoidNutri", evaluationNutri.getPoidNutri());
			soapObject.addProperty("Fmusculaire", evaluationNutri.getFmusculaire());
			
			

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// The answer is read in the same way as in the other Boolean calls: true only
					// for a return value reading true, otherwise the final false.
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}

	/**
	 * Reports whether a nutritional evaluation exists for a dossier, which is sent under the name
	 * NumDoss.
	 */
	public static Boolean hasEvaluationNutritionnel(String numDoss){
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;

		try {
			String methodName = "hasEvaluationNutritionnel";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("NumDoss", numDoss);
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
					
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// Unlike the other Boolean calls, this one does not read the reply's content.
					// Any property at all gives true, even one whose value is false, and only an
					// empty reply gives false.
					if(responseExemple.getPropertyCount() > 0)
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}

	/**
	 * Fetches the nutritional care record for a dossier, sent as NumDoss, into one
	 * PriseChargeNutritionnel. The object is created before the call, so failures still return it.
	 */
	public static PriseChargeNutritionnel hasPriseChargeNutritionnel(String numDoss){
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		PriseChargeNutritionnel priseChargeNutritionnel = new PriseChargeNutritionnel();
		try {
			String methodName = "hasPriseChargeNutritionnel";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("NumDoss", numDoss);
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);

				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					// Elements overwrite the same object, so the last one wins. With no elements,
					// every field keeps its constructor value, not the empty defaults the catches
					// set.
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						SoapObject model=(SoapObject) responseExemple.getProperty(j);

						// Each field has its own try, so a missing or unreadable property resets
						// only that field to an empty string or false, and the rest are still
						// read.
						try {
							priseChargeNutritionnel.setChoix(model.getProperty("choix").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setChoix("");
						}
						try {
							priseChargeNutritionnel.setDate(model.getProperty("date").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setDate("");
						}
						try {
							priseChargeNutritionnel.setEducation(model.getProperty("education").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setEducation("");
						}
						try {
							priseChargeNutritionnel.setEvaluation(model.getProperty("evaluation").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setEvaluation("");
						}
						try {
							priseChargeNutritionnel.setHasEvaluationNutri(Boolean.valueOf(model.getProperty("hasEvaluationNutri").toString().replace("anyType{}", "")));
						} catch (Exception e) {
							priseChargeNutritionnel.setHasEvaluationNutri(false);
						}
						try {
							priseChargeNutritionnel.setLogin(model.getProperty("login").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setLogin("");
						}
						try {
							priseChargeNutritionnel.setNumDoss(model.getProperty("numDoss").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setNumDoss("");
						}
						try {
							priseChargeNutritionnel.setRegime(model.getProperty("regime").toString().replace("anyType{}", ""));
						} catch (Exception e) {
							priseChargeNutritionnel.setRegime("");
						}
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return priseChargeNutritionnel;
	}

	/**
	 * Sends NumDoss to updateHasEvaluationNutri. It returns true only when the server's return
	 * value reads true, and false otherwise or on failure.
	 */
	public static Boolean updateHasEvaluationNutri(String numDoss){
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;

		try {
			String methodName = "updateHasEvaluationNutri";
			soapObject = new SoapObject(NAMESPACE,methodName);	

			soapObject.addProperty("NumDoss", numDoss);

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0)
					if(responseExemple.getProperty("return").toString().replace("anyType{}", "").equalsIgnoreCase("true"))
						return true;
					else
						return false;
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return false;
	}

	/**
	 * Saves a nutritional care record from seven named values. The server's answer is mapped to
	 * one of three strings, true, update or false, and an empty string means no answer was read.
	 */
	public static String addPCN( String numDoss, String choix, String evaluation, String login, String education,Boolean hasEvaluationNutri, String regime) {
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;

		try {
			String methodName = "addPCN";
			soapObject = new SoapObject(NAMESPACE,methodName);	


			soapObject.addProperty("NumDoss", numDoss);
			soapObject.addProperty("choix", choix);
			soapObject.addProperty("evaluation", evaluation);
			soapObject.addProperty("login", login);
			soapObject.addProperty("education", education);
			// hasEvaluationNutri is a Boolean object, sent under its own name with the six string
			// values.
			soapObject.addProperty("hasEvaluationNutri", hasEvaluationNutri);
			soapObject.addProperty("regime", regime);

			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault) 
				{ 
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring; 
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}   
				else 
				{ 
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					if(responseExemple.getPropertyCount() > 0) {

						// Example mapping: the return text TRUE gives true, Modifier gives update,
						// and anything else, including an empty value, gives false. A reply with
						// no properties skips this block and reaches the final empty-string
						// return.
						String result = responseExemple.getProperty("return").toString().replace("anyType{}", "");
						if(result.equalsIgnoreCase("true"))
							return "true";
						else if(result.equalsIgnoreCase("modifier"))
							return "update";
						else
							return "false";
					}
				} 
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		// An empty string here is distinct from false. It comes from a fault, an exception or a
		// reply with no properties.
		return "";
	}

	/**
	 * Reads one named property as text, removing the anyType{} marker and every question mark. It
	 * returns an empty string when the property cannot be read.
	 */
	public static String getProperty(SoapObject s, String property) {
		String out = "";
		try{
			// Example: the value anyType{} gives an empty string, and the value 12?5 gives 125,
			// because replace removes every question mark anywhere in the text.
			out = s.getProperty(property).toString().replace("anyType{}", "").replace("?", "");
		}catch (Exception e){
			// a missing property gives an empty value
		}
		return out;
	}

	/**
	 * Fetches the coefficient list, with no arguments. Each element's facteur, id and maladie go
	 * through getProperty, so a missing field gives an empty string and does not end the loop.
	 */
	public static ArrayList<Coffecient> getListCoffecientPathologie(){
		ArrayList<Coffecient> coffecientArrayList = new ArrayList<Coffecient>();
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		String methodName = "getListCoffecientPathologie";
		// The request is built outside any try, unlike in the other methods. Only the call and the
		// parsing are covered by the single catch below.
		soapObject = new SoapObject(NAMESPACE,methodName);
		MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(soapObject));
		envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
		envelopeSoap.setOutputSoapObject(soapObject);
		try {
			androidHttpTransportRS.call("",envelopeSoap);
			if(envelopeSoap.bodyIn instanceof SoapFault)
			{
				String str=((SoapFault) envelopeSoap.bodyIn).faultstring;
				MessageLog.MessageError(new Exception().getStackTrace(), str);
			}
			else
			{
				SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
				MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
				for(int j=0;j<responseExemple.getPropertyCount();j++) {
					Coffecient coffecient = new Coffecient();
					SoapObject model=(SoapObject) responseExemple.getProperty(j);
					coffecient.setFacteur(getProperty(model,"facteur"));
					coffecient.setId(getProperty(model,"id"));
					coffecient.setMaladie(getProperty(model,"maladie"));
					coffecientArrayList.add(coffecient);
				}
			}
		} catch (Exception ex) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
		}
		return coffecientArrayList;
	}

	/**
	 * Fetches administration records for a dossier, sent as arg0, as EPA objects. Each element
	 * carries the date and time in a nested detailsTraitementPK, its own quantite, and a
	 * codePosologie in a nested traitementSurveillanceRegime.
	 */
	public static ArrayList<EPA> findEpadmi(String numDoss) {
		ArrayList<EPA> arrayList = new ArrayList<EPA>();
		SoapObject soapObject;
		SoapSerializationEnvelope envelopeSoap;
		try {
			String methodName = "findEpadmi";
			soapObject = new SoapObject(NAMESPACE,methodName);
			soapObject.addProperty("arg0",numDoss);
			envelopeSoap = new SoapSerializationEnvelope(SOAP_VERSION);
			envelopeSoap.setOutputSoapObject(soapObject);
			try {
				androidHttpTransportRS.call("",envelopeSoap);
				if(envelopeSoap.bodyIn instanceof SoapFault)
				{
					String str=((SoapFault) envelopeSoap.bodyIn).faultstring;
					MessageLog.MessageError(new Exception().getStackTrace(), str);
				}
				else
				{
					SoapObject responseExemple = (SoapObject)envelopeSoap.bodyIn;
					MessageLog.MessageDebug(new Exception().getStackTrace(), String.valueOf(responseExemple));
					for(int j=0;j<responseExemple.getPropertyCount();j++) {
						EPA epa = new EPA();
						SoapObject model=(SoapObject) responseExemple.getProperty(j);
						// Both nested objects must be present and complex. If either is missing,
						// the loop ends and the records already added are returned.
						SoapObject detailsTraitementPK =(SoapObject) model.getProperty("detailsTraitementPK");
						epa.setDatePrise(detailsTraitementPK.getProperty("datePrise").toString().replace("anyType{}", ""));
						epa.setHeurePrise(detailsTraitementPK.getProperty("heurePrise").toString().replace("anyType{}", ""));
						epa.setQuantite(model.getProperty("quantite").toString().replace("anyType{}", ""));
						SoapObject traitementSurveillanceRegime =(SoapObject) model.getProperty("traitementSurveillanceRegime");
						epa.setCodePosologie(traitementSurveillanceRegime.getProperty("codePosologie").toString().replace("anyType{}", ""));
						arrayList.add(epa);
					}
				}
			} catch (Exception ex) {
				MessageLog.CatchMessage(new Exception().getStackTrace(), ex);
			}
		} catch (Exception e) {
			MessageLog.CatchMessage(new Exception().getStackTrace(), e);
		}
		return arrayList;
	}



}
