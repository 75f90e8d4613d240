/*
 * Wraps one X.509 certificate as a navigator node, so the console can show it as a row of display
 * properties, open a view task on it and offer a navigation hint. A node is built either from an
 * IX509Certificate or from a bare X509Certificate. The IX509Certificate also supplies an alias, a
 * revocation flag and SHA1 and MD5 fingerprints. For a bare certificate, the node id and label are
 * instead built from the decimal serial number and the text after the first '=' of the issuer DN.
 * In both cases m_X509Certificate feeds every other value, and a null m_IX509Certificate selects
 * the fallbacks: not revoked, fingerprints unavailable, label computed. getProperties asks
 * getProperty for a fixed list of ids, getProperty sends each id to one formatting getter, and the
 * node id is fixed once the constructor calls super.
 */
package com.ibm.usmi.console.certificates.model;

import com.ibm.director.ffdc.util.FfdcLogger;
import com.ibm.director.security.cert.services.IX509Certificate;
import com.ibm.logging.icl.Level;
import com.ibm.logging.icl.TraceType;
import com.ibm.sysmgmt.utils.Copyright;
import com.ibm.usmi.console.credential.CredentialStringFetcher;
import com.ibm.usmi.console.navigator.model.INavNode;
import com.ibm.usmi.console.navigator.model.INavNodeId;
import com.ibm.usmi.console.navigator.model.INavNodeStyle;
import com.ibm.usmi.console.navigator.model.INavProperty;
import com.ibm.usmi.console.navigator.model.INavTask;
import com.ibm.usmi.console.navigator.model.INavigationHint;
import com.ibm.usmi.console.navigator.model.NavException;
import com.ibm.usmi.console.navigator.model.NavLocale;
import com.ibm.usmi.console.navigator.model.NavNodeAdapter;
import com.ibm.usmi.console.navigator.model.NavNodeId;
import com.ibm.usmi.console.navigator.model.NavNodeStyle;
import com.ibm.usmi.console.navigator.model.NavProperty;
import com.ibm.usmi.console.navigator.model.NavigationHint;
import com.ibm.usmi.console.navigator.model.ext.UsmiNonMETask;
import com.ibm.usmi.console.navigator.model.ext.UsmiService;
import com.ibm.usmi.console.navigator.model.ext.UsmiTask;
import com.ibm.usmi.services.task.ITask;

import java.math.BigInteger;
import java.security.Principal;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HexFormat;
import java.util.List;

/**
 * This class implements the INavNode interface for Certificate.
 */
@Copyright(
         "\n\nLicensed Materials - Property of Example Corp\n\n"
         + "(C) Copyright Example Corp. 2011 All Rights Reserved.\n\n"
         + "US Government Users Restricted Rights - Use, duplication or\n"
         + "disclosure restricted by GSA ADP Schedule Contract with\n"
         + "Example Corp.\n\n\n"
)
public class CertificateNode extends NavNodeAdapter
{
   // FFDC probe identifiers.
   private static final int FFDC_LINE1 = 1;
   /**
    * FFDC_LINE1 tags the expired-certificate record that getValid writes, and this value tags the
    * not-yet-valid record, so the two failure cases can be told apart in FFDC output.
    */
   private static final int FFDC_LINE2 = 2;

   /**
    * Null when the node was built from a bare X509Certificate. Every null check on this field
    * chooses between what the wrapper offers (alias, revocation flag, fingerprints) and the
    * fallback values used without it.
    */
   private IX509Certificate m_IX509Certificate;
   /**
    * Set by every constructor and by setCertificateNode. Dates, DNs, serial, signature, version,
    * type and the time-validity check all read this certificate, whichever constructor was used.
    */
   private X509Certificate m_X509Certificate;
   /**
    * Gates getNavigationHints and getDefaultNavigationHint: when false, both return null. The
    * one-argument constructors pass true.
    */
   private boolean m_offerHints;
   /**
    * Built from the same type key, icon list and resource bundle name in both certificate
    * constructors. getType reads its label, and setCertificateNode leaves it unchanged.
    */
   private INavNodeStyle m_nodeStyle;

   /** Icon IDs **/
   private static final String[] ICON_IDS = new String[]
   {
            "certstore_obj.gif",
            "certstore_obj.gif",
            "certstore_obj.gif"};

   /**
    * The constructor.
    */
   public CertificateNode(IX509Certificate certificate)
   {
       // Delegates with hints on; the node id is the certificate's alias.
       this(certificate, true);
   }

   /**
    * The constructor.
    */
   public CertificateNode(X509Certificate certificate)
   {
      // Delegates with hints on; the node id is the serial number joined to the issuer text, as in
      // getNodeId(X509Certificate).
      this(certificate, true);
   }

   /**
    * The constructor.
    */
   public CertificateNode(IX509Certificate theIX509Certificate, boolean offerHints)
   {
      // getNodeId is static because it must run before any field of this object exists. A null
      // argument throws NullPointerException from getAlias here, before any field is assigned.
      super(getNodeId(theIX509Certificate));

      // Kept so later null checks can tell this node from one built on a bare certificate, and so
      // the alias, revocation flag and fingerprints remain reachable.
      m_IX509Certificate = theIX509Certificate;

      // Grab the certificate - we will use this one as our primary data source.
      m_X509Certificate = m_IX509Certificate.getX509Cert();

      m_offerHints = offerHints;

      // Same style arguments as the other certificate constructor, so nodes from both sources
      // share type label, icons and description key.
      m_nodeStyle = new NavNodeStyle(
               "str_Certificate_Type",
               ICON_IDS,
               "str_Certificate_TypeDesc",
               this.getClass().getClassLoader(),
               "com.ibm.usmi.console.credential.CredentialResources");
   }

   /**
    * The constructor.
    */
   public CertificateNode(X509Certificate theX509Certificate, boolean offerHints)
   {
      // Two certificates with the same serial number and the same text after the issuer DN's first
      // '=' produce the same id string.
      super(getNodeId(theX509Certificate));

      // No IX509Certificate here; the supplied X509Certificate is the only data source.
      m_IX509Certificate = null;
      // This constructor leaves m_IX509Certificate null, so revocation, fingerprints and label
      // fall back to their certificate-only forms for this node.
      m_X509Certificate = theX509Certificate;

      m_offerHints = offerHints;

      m_nodeStyle = new NavNodeStyle(
               "str_Certificate_Type",
               ICON_IDS,
               "str_Certificate_TypeDesc",
               this.getClass().getClassLoader(),
               "com.ibm.usmi.console.credential.CredentialResources");
   }

   /**
    * Returns the node id for the specified certificate.
    * @param certificate
    */
   public static INavNodeId getNodeId(IX509Certificate certificate)
   {
      // The alias is both the id value and, through getLabel, the node label, so they agree until
      // setCertificateNode swaps in another certificate.
      return new NavNodeId("str_Certificate_Type", certificate.getAlias());
   }

   /**
    * Returns the node id for the specified certificate.
    * @param certificate
    */
   public static INavNodeId getNodeId(X509Certificate certificate)
   {
      // Need to create a unique ID for this node.  To do this, join the serial number and issuer CN from
      //   the certificate with an underscore.
      BigInteger serialNum = certificate.getSerialNumber();

      // The issuer part is the text between the first '=' and the first ',' of the DN string. For
      // issuer 'CN=Root CA, O=Org' and serial 4660, the id value is '4660_Root CA'. The serial is
      // written in decimal, because string concatenation calls BigInteger.toString(), unlike the
      // hex display in getCertificateSerialNumber.
      Principal issuerName = certificate.getIssuerDN();
      String     dn = issuerName.getName();
      int        startingPoint = dn.indexOf("=");
      int        endingPoint = dn.indexOf(",");
      // With no comma, as in 'CN=Root CA', the text runs to the end of the DN. With no '=',
      // indexOf gives -1, so the substring starts at index 0.
      if (endingPoint < 0)
      {
         endingPoint = dn.length();
      }
      String     IssuerCN = dn.substring(startingPoint+1, endingPoint);

      String ID = serialNum+"_"+IssuerCN;

      return new NavNodeId("str_Certificate_Type", ID);
   }

   /**
    * Return the CN from the certificate's issuer
    */
   public String getCertificateIssuerCN(X509Certificate theCertificate)
   {
      // Same cut as getNodeId: whatever attribute comes first in the DN string, up to its comma.
      // For 'O=Org, CN=Root CA' this returns 'Org'.
      Principal   issuerName = theCertificate.getIssuerDN();
      String      dn = issuerName.getName();
      int         startingPoint = dn.indexOf("=");
      int         endingPoint = dn.indexOf(",");
      if (endingPoint < 0)
      {
         endingPoint = dn.length();
      }
      String      cn = dn.substring(startingPoint+1, endingPoint);

      return cn;
   }

   /**
    * @return  The certificate's alias for IX509Certificate or the ID for X509Certificate.
    */
   @Override
   public String getLabel()
   {
      // An alias wins when the wrapper is present. Otherwise the label is recomputed on each call
      // with the getNodeId(X509Certificate) rule, so for a bare-certificate node the label and the
      // id value match.
      if (m_IX509Certificate != null)
      {
         return m_IX509Certificate.getAlias();
      }
      else
      {
         // Need to create a unique ID for this node.  To do this, join the serial number and issuer CN from
         //   the certificate with an underscore.
         BigInteger serialNum = m_X509Certificate.getSerialNumber();

         Principal issuerName = m_X509Certificate.getIssuerDN();
         String     dn = issuerName.getName();
         int        startingPoint = dn.indexOf("=");
         int        endingPoint = dn.indexOf(",");
         if (endingPoint < 0)
         {
            endingPoint = dn.length();
         }
         String     IssuerCN = dn.substring(startingPoint+1, endingPoint);

         String ID = serialNum+"_"+IssuerCN;

         return ID;
      }
   }

   public String getType()
   {
      // The label comes from the node style built in the constructor, not from the certificate.
      // getProperty reports it for the Type column.
      return this.getNodeStyle().getLabel();
   }

   public INavNodeStyle getNodeStyle()
   {
      return m_nodeStyle;
   }

   @Override
   public List<INavProperty> getProperties() throws NavException
   {
      // Appends to the list the superclass returns, so any base properties come first. Only these
      // twelve ids are listed here. Type and the two X.500 principal ids are answered only when
      // getProperty is asked for them directly.
      List<INavProperty> props = super.getProperties();
      props.add(getProperty("str_Certificate_Column_Name"));
      props.add(getProperty("str_Certificate_Column_State"));
      props.add(getProperty("str_Certificate_Column_Serial_Number"));
      props.add(getProperty("str_Certificate_Column_NotValidAfterDate"));
      props.add(getProperty("str_Certificate_Column_SubjDN"));
      props.add(getProperty("str_Certificate_Column_IssuerDN"));
      props.add(getProperty("str_Certificate_Column_Version"));
      props.add(getProperty("str_Certificate_Column_NotValidBeforeDate"));
      props.add(getProperty("str_Certificate_Column_Signature"));
      props.add(getProperty("str_Certificate_Column_SignatureAlgorithmName"));
      props.add(getProperty("str_Certificate_Column_CertificateSHA1FingerPrint"));
      props.add(getProperty("str_Certificate_Column_CertificateMD5FingerPrint"));

      return props;
   }

   @Override
   public INavProperty getProperty(String propId) throws NavException
   {
      String  methodName = "getProperty";
      INavProperty prop = null;

      // Each recognised id is matched as a literal and wrapped with its getter's value, this
      // class's loader and the credential resource bundle. The getter runs on every request, so
      // nothing is cached between calls.
      if (propId.equals("str_Certificate_Column_Name"))
      {
         prop = new NavProperty(propId, getLabel(), 31,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_State"))
      {
         // getValid checks the certificate against the current time, so this value can change
         // between two requests for the same node.
         prop = new NavProperty(propId, getValid(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_Serial_Number"))
      {
         prop = new NavProperty(propId, getCertificateSerialNumber(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_NotValidAfterDate"))
      {
         prop = new NavProperty(propId, getCertificateNotValidAfterDate(), 13,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_SubjDN"))
      {
         prop = new NavProperty(propId, getSubjectDN(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_IssuerDN"))
      {
         prop = new NavProperty(propId, getIssuerDN(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_Version"))
      {
         prop = new NavProperty(propId, getCertificateVersion(), 3,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_NotValidBeforeDate"))
      {
         prop = new NavProperty(propId, getCertificateNotValidBeforeDate(), 13,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_Signature"))
      {
         prop = new NavProperty(propId, getCertificateSignature(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_SignatureAlgorithmName"))
      {
         prop = new NavProperty(propId, getCertificateAlgorithmName(), 17,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_CertificateSHA1FingerPrint"))
      {
         prop = new NavProperty(propId, getCertificateSHA1Fingerprint(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_CertificateMD5FingerPrint"))
      {
         prop = new NavProperty(propId, getCertificateMD5Fingerprint(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_Type"))
      {
         prop = new NavProperty(propId, getType(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_SubjectPrincipalName"))
      {
         prop = new NavProperty(propId, getSubjectX500Principal(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }

      else if (propId.equals("str_Certificate_Column_IssuerPrincipalName"))
      {
         prop = new NavProperty(propId, getIssuerX500Principal(), 0,
                  this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources");
      }
      else
      {
         // An unknown id is logged at ERROR and prop stays null, so a caller passing its own id
         // can get null back. getProperties passes only recognised ids.
         if (Log.logger.isEnabled(Level.ERROR))
            Log.logger.trace(TraceType.NOTE, Level.ERROR, this.getClass(), methodName,
                  "getProperties was called for a property that is not recognized.  The property ID is:  " +
                  propId );
      }

      return prop;
   }

    /**
     * Whether the certificate is revoked.
     *
     * @return A flag indicating whether the certificate is revoked.
     */
    public boolean isRevoked()
    {
        // Revocation status exists only on the IX509Certificate wrapper, so a node built from a
        // bare certificate reports not revoked.
        if (m_IX509Certificate != null)
        {
            return m_IX509Certificate.isRevoked();
        }
        else
        {
            return false;    // no revocation status for regular X509Certificate
        }
    }

    /**
     * Whether the certificate is a CA cert or not.
     *
     * @return True/false, depending on whether this is a CA cert or not.
     */
    public boolean isCACert()
    {
        // Asks the X509Certificate for the basic constraints.  This returns -1 if the
        //   certificate is not a CA, otherwise the allowed path length below it.
        int pathLen = m_X509Certificate.getBasicConstraints();

        // Any non-negative path length, including 0, marks a CA; only -1 gives false.
        if (pathLen != -1)
        {
            return true;
        }

        return false;
    }

    /**
     * Chooses one of four localized strings in a fixed order: revoked first, then a time check
     * that ends as valid, expired or not yet valid. Because revocation is tested first, a
     * certificate that is both revoked and expired shows as revoked.
     */
    public String getValid()
    {
        final String methodName = "getValid";

        // The value to return to the GUI...
        String    valid = null;

        // If the cert is revoked, return it as revoked (revoked certs aren't valid, despite
        //   the fact that they may still be time valid).
        if (this.isRevoked())
        {
            valid = CredentialStringFetcher.getString("str_Certificate_Is_Revoked",NavLocale.current());
            if (Log.logger.isEnabled(Level.FINEST))
            {
                // Traces name the alias when the wrapper exists, otherwise the computed label.
                // Every getter below uses this same pattern, and the label is only computed for
                // the trace when FINEST is enabled.
                if (m_IX509Certificate != null)
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "Certificate: " + m_IX509Certificate.getAlias() + " is identified as revoked.");
                }
                else
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "Certificate: " + this.getLabel() + " is identified as revoked.");
                }
            }
        }
        else
        {
            if (Log.logger.isEnabled(Level.FINEST))
            {
                if (m_IX509Certificate != null)
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "Certificate: " + m_IX509Certificate.getAlias() + " is NOT revoked, and...");
                }
                else
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "Certificate: " + this.getLabel() + " is NOT revoked, and...");
                }
            }
            // checkValidity uses the current date, so the outcome is decided at call time, not
            // when the node was created.
            try
            {
                // Throws if the cert is not time-valid at the current date.
                m_X509Certificate.checkValidity();

                // Reached only when checkValidity returns without throwing.
                valid = CredentialStringFetcher.getString("str_Certificate_Is_Valid",NavLocale.current());
                if (Log.logger.isEnabled(Level.FINEST))
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "...this certificate is considered valid.");
                }
            }
            catch (CertificateExpiredException CEE)
            {
                valid = CredentialStringFetcher.getString("str_Certificate_Is_Expired",NavLocale.current());
                if (Log.logger.isEnabled(Level.FINEST))
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                                   "...this certificate is expired.");
                }

                // The expired case is also written through FFDC under probe FFDC_LINE1, with the
                // certificate and the chosen string as data.
                FfdcLogger.debugp(
                         CEE,
                         this,
                         CertificateNode.class.getName(),
                         methodName,
                         FFDC_LINE1,
                        new Object[]{m_X509Certificate, valid});

            }
            catch (CertificateNotYetValidException CNYV)
            {
                valid = CredentialStringFetcher.getString("str_Certificate_Is_Net_Yet_Valid",NavLocale.current());
                if (Log.logger.isEnabled(Level.FINEST))
                {
                    Log.logger.trace(
                            TraceType.NOTE,
                            Level.FINEST,
                            this.getClass(),
                            methodName,
                            "...this certificate is not valid yet.");
                }

                // Same FFDC record for the not-yet-valid case, under probe FFDC_LINE2.
                FfdcLogger.debugp(
                         CNYV,
                         this,
                         CertificateNode.class.getName(),
                         methodName,
                         FFDC_LINE2,
                         new Object[]{m_X509Certificate, valid});
            }
        }

        // Each of the four paths assigns valid before this return. Only the two checked exceptions
        // that checkValidity declares are caught.
        return valid;
    }

    /**
     * Return the serial number of the certificate.
     */
    public String getCertificateSerialNumber()
    {
        final String methodName = "getCertificateSerialNumber";

        // toByteArray gives the two's-complement bytes, and signum 1 reads them back as an
        // unsigned magnitude. A serial of 128 gives bytes 00 80 and shows as '80 '. A serial of -1
        // gives byte FF and shows as 'FF ', with no minus sign.
        BigInteger    unsignedSerial = new BigInteger(1, m_X509Certificate.getSerialNumber().toByteArray());
        String        hexValue = unsignedSerial.toString(16);
        String        displayValue = "";
        int           theLength = hexValue.length();

        // toString(16) drops the leading zero of the first byte, so an odd count gets it back
        // before the digits are paired into whole bytes. Example: 0x12345 gives "01 23 45 ", with
        // a trailing space, as in "AB CD ".
        if ((theLength%2) != 0)
        {
            hexValue = "0" + hexValue;
            theLength++;
        }
        // Each pass takes two hex digits, one byte, plus a space, so a non-empty result ends in a
        // space. A zero serial gives "0", which is padded to "00" and returns '00 '.
        for (int i = 0 ; i < theLength; i+=2)
        {
            displayValue = displayValue + hexValue.substring(i,i+2)+" ";
        }

        if (Log.logger.isEnabled(Level.FINEST))
        {
            if (m_IX509Certificate != null)
            {
                Log.logger.trace(
                        TraceType.NOTE,
                        Level.FINEST,
                        this.getClass(),
                        methodName,
                               "Certificate: " + m_IX509Certificate.getAlias() +
                               " has a serial number of:  " + displayValue.toUpperCase());
            }
            else
            {
                Log.logger.trace(
                        TraceType.NOTE,
                        Level.FINEST,
                        this.getClass(),
                        methodName,
                               "Certificate: " + this.getLabel() + " has a serial number of:  " +
                               displayValue.toUpperCase());
            }
        }

        // Uppercased both here and in the trace above, so the display and the log show the same
        // text.
        return displayValue.toUpperCase();
    }

    /**
     * Return date after when this certificate is no longer valid.
     */
	public java.util.Date getCertificateNotValidAfterDate()
	{
		// Returned as a Date, not formatted here; the property carries the raw value.
		return m_X509Certificate.getNotAfter();
	}

    /**
     * Return subject distinguished name field for this certificate.
     */
	public String getSubjectDN()
	{
      final String methodName = "getSubjectDN";

		// This is the DN text from getSubjectDN. getSubjectX500Principal below returns the same
		// subject in RFC 2253 form, and the two are offered as separate properties.
		Principal subjectName = m_X509Certificate.getSubjectDN();

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a subject DN of:" +
                           subjectName.getName());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a subject DN of:" + subjectName.getName());
         }
      }


		return subjectName.getName();
	}

    /**
     * Return issuer distinguished name field for this certificate.
     */
	public String getIssuerDN()
	{
      final String methodName = "getIssuerDN";

		// This is the same issuer DN string that getNodeId and getLabel cut to build the id.
		Principal issuerName = m_X509Certificate.getIssuerDN();

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has an issuer DN of:" +
                           issuerName.getName());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has an issuer DN of:" + issuerName.getName());
         }
      }

		return issuerName.getName();
	}

    /**
     * Return the version of the certificate.
     */
    public int getCertificateVersion()
    {
      final String methodName = "getCertificateVersion";

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a version of:" +
                           m_X509Certificate.getVersion());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a version of:" +
                           m_X509Certificate.getVersion());
         }
      }

      // getVersion reports the version number as people read it, 3 for a v3 certificate.
      return m_X509Certificate.getVersion();
    }

    /**
     * Return the date before which the certificate is not valid.
     */
	public java.util.Date getCertificateNotValidBeforeDate()
	{
		return m_X509Certificate.getNotBefore();
	}

    /**
     * Return certificate signature value in hex.
     */
	public String getCertificateSignature()
	{
      final String methodName = "getCertificateSignature";

		byte[]        theSignature = m_X509Certificate.getSignature();
		// Each byte of the signature, leading zeros included, is shown as one pair, as the
		// serial number is.
		String        hexValue = HexFormat.of().formatHex(theSignature);
		String        displayValue = "";
		int           theLength = hexValue.length();

		// HexFormat always emits two lowercase digits per byte, so the length is even and no
		// padding step is needed. Bytes 0A FF become '0A FF ', and an empty signature gives an
		// empty string.
		for (int i = 0 ; i < theLength; i+=2)
		{
			displayValue = displayValue + hexValue.substring(i,i+2)+" ";
		}

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a signature of:  " +
                           displayValue.toUpperCase());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a signature of:  " +
                           displayValue.toUpperCase());
         }
      }

		return displayValue.toUpperCase();
	}

    /**
     * Return certificate algorithm name.
     */
	public String getCertificateAlgorithmName()
	{
      final String methodName = "getCertificateAlgorithmName";

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has an algorithm name of:  " +
                           m_X509Certificate.getSigAlgName());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has an algorithm name of:  " +
                           m_X509Certificate.getSigAlgName());
         }
      }

		// The algorithm name is returned as the provider reports it, with no formatting.
		return m_X509Certificate.getSigAlgName();
	}

    /**
     * Return SHA1 hash of this certificate.
     */
	public String getCertificateSHA1Fingerprint()
	{
		final String methodName = "getCertificateSHA1Fingerprint";

		if (Log.logger.isEnabled(Level.FINEST))
		{
			if (m_IX509Certificate != null)
			{
				Log.logger.trace(
						TraceType.NOTE,
						Level.FINEST,
						this.getClass(),
						methodName,
								"Certificate: " + m_IX509Certificate.getAlias() + " has an SHA1 Finger Print of:  " +
								m_IX509Certificate.getSHA1FingerPrint());
			}
			else
			{
				Log.logger.trace(
						TraceType.NOTE,
						Level.FINEST,
						this.getClass(),
						methodName,
								"Certificate: " + this.getLabel() + " has an SHA1 Finger Print of:  " +
								"'not available'");
			}
		}

		// Fingerprints come only from the IX509Certificate wrapper. A bare-certificate node gets
		// the localized not-available text, matching what the trace above records.
		if (m_IX509Certificate != null)
		{
			return m_IX509Certificate.getSHA1FingerPrint();
		}
		else
		{
			return CredentialStringFetcher.getString("str_Certificate_Fingerprint_Value_Not_Available",NavLocale.current());
		}
	}

    /**
     * Return MD5 hash of this certificate.
     */
	public String getCertificateMD5Fingerprint()
	{
		final String methodName = "getCertificateMD5Fingerprint";

		if (Log.logger.isEnabled(Level.FINEST))
		{
			if (m_IX509Certificate != null)
			{
				Log.logger.trace(
						TraceType.NOTE,
						Level.FINEST,
						this.getClass(),
						methodName,
								"Certificate: " + m_IX509Certificate.getAlias() + " has an MD5 Finger Print of:  " +
								m_IX509Certificate.getMD5FingerPrint());
			}
			else
			{
				Log.logger.trace(
						TraceType.NOTE,
						Level.FINEST,
						this.getClass(),
						methodName,
								"Certificate: " + this.getLabel() + " has an MD5 Finger Print of:  " +
								"'not available' ");
			}
		}

		// Same fallback as the SHA1 fingerprint: the wrapper's value when present, otherwise the
		// localized not-available text.
		if (m_IX509Certificate != null)
		{
			return m_IX509Certificate.getMD5FingerPrint();
		}
		else
		{
			return CredentialStringFetcher.getString("str_Certificate_Fingerprint_Value_Not_Available",NavLocale.current());
		}
	}

    /**
     * Return type of the certificate.
     */
	public String getCertificateType()
	{
      final String methodName = "getCertificateType";

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a certificate type of:  " +
                           m_X509Certificate.getType());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a certificate type of:  " +
                           m_X509Certificate.getType());
         }
      }

		// Certificate.getType gives the certificate type, "X.509" for this class. This differs
		// from getType above, which returns the node style label; getProperty's Type column uses
		// that one.
		return m_X509Certificate.getType();
	}

    /**
     * Return subject X.500 principal of this certificate.
     */
	public String getSubjectX500Principal()
	{
      final String methodName = "getSubjectX500Principal";

		// X500Principal.getName returns the RFC 2253 form, which can differ in spacing and
		// attribute keywords from the getSubjectDN string. getProperty exposes it under the
		// SubjectPrincipalName id.
		Principal subjectX500Principal = m_X509Certificate.getSubjectX500Principal();

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a subject X500 principal of:  " +
                           subjectX500Principal.getName());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a subject X500 principal of:  " +
                           subjectX500Principal.getName());
         }
      }

		return subjectX500Principal.getName();
	}

    /**
     * Return issuer X.500 principal of this certificate.
     */
	public String getIssuerX500Principal()
	{
      final String methodName = "getIssuerX500Principal";

		// Issuer counterpart of the subject principal, exposed by getProperty under the
		// IssuerPrincipalName id.
		Principal issuerX500Principal = m_X509Certificate.getIssuerX500Principal();

      if (Log.logger.isEnabled(Level.FINEST))
      {
         if (m_IX509Certificate != null)
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + m_IX509Certificate.getAlias() + " has a issuer X500 principal of:  " +
                           issuerX500Principal.getName());
         }
         else
         {
            Log.logger.trace(
                    TraceType.NOTE,
                    Level.FINEST,
                    this.getClass(),
                    methodName,
                           "Certificate: " + this.getLabel() + " has a issuer X500 principal of:  " +
                           issuerX500Principal.getName());
         }
      }

		return issuerX500Principal.getName();
	}

   public boolean supportsProperties()
   {
      return false;
   }

   @Override
   public INavTask getDefaultTask() throws NavException
   {
      // The view task is looked up by its fixed id on every call, so each call builds a new task
      // object.
      com.ibm.usmi.services.task.ITask task = UsmiService.Task
            .getByTaskID("com.ibm.usmi.console.certificates.task.CertificateViewTask");
      INavTask usmiTask = new UsmiNonMETask(task,
            1, false);

      // A one-element context holding only this node becomes the task's target list.
      List<INavNode> targetContext = new ArrayList<INavNode>(1);
      targetContext.add(this);

      usmiTask.setTargets(null, targetContext);




      // The cast succeeds only if the UsmiNonMETask instance is a UsmiTask. setDefault is reached
      // through that type, so the returned task is always marked default.
      UsmiTask defaultTask = (UsmiTask) usmiTask;
      defaultTask.setDefault(true);
      return defaultTask;
   }


   public INavigationHint getDefaultNavigationHint() throws NavException
   {
      INavigationHint defaultNavigationHint = null;
      // When hints are on, the first hint becomes the default. The null check also covers
      // getNavigationHints returning null, which happens when hints are off.
      if (m_offerHints)
      {
         List<INavigationHint> hints = getNavigationHints();
         if (hints != null)
         {
            if (hints.isEmpty() == false)
            {
               // Index 0 is the only entry getNavigationHints adds.
               defaultNavigationHint = hints.get(0);
            }
         }
      }
      return defaultNavigationHint;
   }




   @Override
   public List<INavigationHint> getNavigationHints() throws NavException
   {

      List<INavigationHint> hints = null;

      // Returns null, not an empty list, when hints are off; otherwise a list with exactly one
      // hint.
      if (m_offerHints)
      {
         hints = new ArrayList<INavigationHint>();

         ClassLoader resourcesCL = this.getClass().getClassLoader();

         // Both branches pass the same text getLabel would return: the alias when the wrapper is
         // present, otherwise the serial-and-issuer id. The hint therefore carries the node label.
         if (m_IX509Certificate != null)
         {
            // context is an IX509Certificate
            NavigationHint navigationHint = null;
            navigationHint = new NavigationHint(this.getClass().getClassLoader(),
                     "com.ibm.usmi.console.credential.CredentialResources",
                     "CERTIFICATE_VIEW_TASK_TITLE",
                     "TABLE", m_IX509Certificate
                              .getAlias());
            hints.add(navigationHint);
         }
         else
         {
            // context is a regular X509
            NavigationHint navigationHint = null;
            navigationHint = new NavigationHint(this.getClass().getClassLoader(),
                  "com.ibm.usmi.console.credential.CredentialResources",
                  "CERTIFICATE_VIEW_TASK_TITLE",
                  "TABLE", this.getLabel());
            hints.add(navigationHint);
         }
      }

      return hints;
   }

   // Replaces the underlying certificate of this node.
   public void setCertificateNode(IX509Certificate certificate)
   {
       // Replaces both certificate fields so later getters read the new certificate. The node id
       // given to the superclass in the constructor, the style and m_offerHints stay as they were,
       // so getLabel can then return the new alias while the id keeps the old value.
       m_IX509Certificate = certificate;
       m_X509Certificate = m_IX509Certificate.getX509Cert();
   }
}
