/*
 * Handles calls from the server to the client. processMessage decodes the protobuf payload by
 * method number and passes it on. Method 1 is handoverActivity: it loads customer, customer user
 * and queue through the DAOs into an ActivityObjects holder and shows an always-on-top handover
 * dialog, whose OK button opens a phone activity frame. Method 2 is sendGenericJSONMessage: it
 * hands the JSON message to the ServerConnection by its "target" and returns that connection's
 * answer, if any. Unknown method numbers fail with ServiceException code -1 and undecodable
 * payloads with code -2.
 */
package de.renvofen.helpdesk.client.connect;

import com.google.protobuf.InvalidProtocolBufferException;

import de.dmsserver.api.comm.endpoint.CommEngine;
import de.dmsserver.api.comm.endpoint.ConnectionSession;
import de.dmsserver.api.comm.endpoint.ServiceException;
import de.dmsserver.api.comm.endpoint.message.InflowMessage;
import de.dmsserver.api.comm.endpoint.service.Service;
import de.dmsserver.api.comm.endpoint.service.ServiceMethod;
import de.renvofen.helpdesk.client.Helpdesk;
import de.renvofen.helpdesk.client.activity.phone.PhoneActivityFrame;
import de.renvofen.helpdesk.client.ui.dialog.FadeoutAttentionFrame;
import de.renvofen.helpdesk.client.ui.panel.StandardMessagePanel;
import de.renvofen.helpdesk.client.utils.IconUtils;
import de.renvofen.helpdesk.shared.comm.service.HelpdeskMessages;
import de.renvofen.helpdesk.shared.comm.service.client.HelpdeskClientStatics;
import de.renvofen.helpdesk.shared.entity.staticdata.OTRSQueue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.json.JSONObject;

/**
 * Bereitstellung von Services für die Kommunikation vom Server zum Client
 * 
 */
public class HelpdeskClientServices implements Service, HelpdeskClientStatics {

	/**
	 * The numbers here are the case labels in processMessage, so adding a method needs both an
	 * entry here and a matching case.
	 */
	private static final ServiceMethod[] serviceMethods = {
		new ServiceMethod(1, "handoverActivity", "\u00dcbergabe eines Activitys von einem anderen Benutzer"),
		new ServiceMethod(2, "sendGenericJSONMessage", "Senden einer generischen Nachricht"),
	};

	private Helpdesk helpdesk;
	
	private ServerConnection serverConnection;
	
	/**
	 * Konstruktor
	 */
	public HelpdeskClientServices(ServerConnection serverConnection) {
		this.serverConnection = serverConnection;
		// Fetched once at construction and then used for every DAO lookup and for the own user's
		// first name in the handover text.
		helpdesk =  Helpdesk.getInstance();
	}

	@Override
	public ServiceMethod[] getServiceMethods() {
		return serviceMethods;
	}

	@Override
	public String getServiceName() {
		// This name is separate from HelpdeskServerService, which GenericMessageSender calls in
		// the other direction.
		return "HelpdeskClientService";
	}

	@Override
	public byte[] processMessage(CommEngine commEngine, ConnectionSession session, short targetMethod,
			InflowMessage message) throws ServiceException {
		try {
			switch (targetMethod) {
			case 1:
				// parseFrom throws InvalidProtocolBufferException on malformed bytes, which the
				// catch below turns into code -2.
				HelpdeskMessages.HandoverActivityFromUserRequest handoverActivityRequest = HelpdeskMessages.HandoverActivityFromUserRequest.parseFrom(message.getData());
				return handoverActivity(handoverActivityRequest).toByteArray();
			case 2:
				HelpdeskMessages.GenericJSONMessageRequest genericJSONMessageReceiverRequest =
						HelpdeskMessages.GenericJSONMessageRequest.parseFrom(message.getData());
				return sendGenericJSONMessage(genericJSONMessageReceiverRequest).toByteArray();
			default:
				// Any other number, for example 3, is rejected with code -1 rather than answered.
				throw new ServiceException(-1, "Unbekannte Methode: " + targetMethod);
			}
		} catch (InvalidProtocolBufferException e) {
			throw new ServiceException(-2, "Falscher oder unbekannter Parameter: " + e.getLocalizedMessage());
		}
	}

	/**
	 * Hilfsmethode um aus den übergebenen Activity-Parametern
	 * entsprechende OTRS-Objekte zu laden und diese in einem Objekt
	 * zusammen zu fassen ({@link ActivityObjects}).
	 * 
	 * @param activityInformation Generisch übertragene Activity-Inhalte
	 * @return Objekt, welches konkrete OTRS-Objekte enthält
	 */
	private ActivityObjects loadObjects(HelpdeskMessages.ActivityInformation activityInformation) {
		ActivityObjects objects = new ActivityObjects();
		if (activityInformation.hasCustomerNumber()) {
			// The customer number is converted to its string form for the lookup. The customer
			// user is looked up only inside this branch, so a user id sent without a customer
			// number is ignored.
			objects.customer = helpdesk.getDAOFactory().getCustomerDAO()
					.getCustomerByCustomerNumber("" + activityInformation.getCustomerNumber());
			if (activityInformation.hasCustomerUserId()) {
				objects.customerUser = helpdesk.getDAOFactory().getCustomerUserDAO()
						.getCustomerUserById(activityInformation.getCustomerUserId());
			}
		}
		if (activityInformation.hasQueueId()) {
			// The DAO's generic get is cast to OTRSQueue.
			objects.queue = (OTRSQueue) helpdesk.getDAOFactory().getOTRSQueueDAO().get(activityInformation.getQueueId());
		}
		// Fields that are absent keep their defaults: the objects stay null, the time stays 0 and
		// the text stays null.
		if (activityInformation.hasTimedElapsed()) {
			objects.timeEllapsed = activityInformation.getTimedElapsed();
		}
		if (activityInformation.hasText()) {
			objects.text = activityInformation.getText();
		}
		return objects;
	}

	private HelpdeskMessages.EmptyResponse handoverActivity(HelpdeskMessages.HandoverActivityFromUserRequest request) {
		// This empty response is returned as soon as the frame is shown, so the server's call does
		// not wait for the user to press OK.
		HelpdeskMessages.EmptyResponse response = HelpdeskMessages.EmptyResponse.newBuilder().build();
		HelpdeskMessages.HelpdeskUser remoteUser = request.getConnectedHelpdeskUser().getUser();
		HelpdeskMessages.ActivityInformation activityInformation = request.getActivityInformation();
		ActivityObjects objects = loadObjects(activityInformation);

		//*** Erstelle die Meldung ***

		StandardMessagePanel panel = new StandardMessagePanel();

		FadeoutAttentionFrame frame = new FadeoutAttentionFrame(true);

		String message = "%BEGRUESSUNG% %USER%,<br>%REMOTE_USER% m\u00f6chte Dir einen Activity \u00fcbergeben:<br>"
				+ "<br>" + "Kunde: <b>%CUSTOMER_NAME%</b> (Kdnr: %CUSTOMER_NUMBER%)<br>" + "Kundenbenutzer: <b>%CUSTOMER_USER_NAME%</b><br>"
				+ "Queue: <b>%QUEUE%</b><br><br>Sobald Du diesen Dialog best\u00e4tigst, wird Dir dieser Activity angezeigt";

		String begruessung = "Hallo";
		LocalTime time = LocalTime.now();
		// The greeting depends on the hour. At 09:30 it is "Guten Morgen", at 14:00 "Hallo", and
		// at 17:00 or later "Guten Abend". The initial "Hallo" is overwritten in every branch.
		if (time.getHour() < 12) {
			begruessung = "Guten Morgen";
		} else if (time.getHour() < 17) {
			begruessung = "Hallo";
		} else {
			begruessung = "Guten Abend";
		}
		// String.replace swaps every occurrence of each placeholder. Any missing customer,
		// customer user or queue is shown as "-".
		message = message.replace("%BEGRUESSUNG%", begruessung);
		message = message.replace("%USER%", helpdesk.getServerConnection().getOwnHelpdeskUser().getVorname());
		message = message.replace("%REMOTE_USER%", remoteUser.getVorname() + " " + remoteUser.getNachname());
		message = message.replace("%CUSTOMER_NAME%", (objects.customer != null ? objects.customer.getAddress().getName1()
				: ("-")));
		message = message.replace("%CUSTOMER_NUMBER%", (objects.customer != null ? objects.customer.getNumber() : ("-")));
		// Both address name parts of the customer user are joined with a single space.
		message = message.replace("%CUSTOMER_USER_NAME%", (objects.customerUser != null ? objects.customerUser.getAddress().getName1() + " "
				+ objects.customerUser.getAddress().getName2() : ("-")));
		message = message.replace("%QUEUE%", (objects.queue != null ? objects.queue.getName() : ("-")));

		JButton okButton = new JButton("OK", IconUtils.loadIcon("/icons/16x16/actions/dialog-ok.png"));
		okButton.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
				// The dialog is closed before the activity frame is opened.
				frame.dispose();
				String text = objects.text;
				// Only non-empty text is wrapped. For the text "abc" it becomes "-- Start (first
				// last)\nabc\n-- Ende (14:05:09 Uhr)\n\n", with the remote user's names and the
				// current time. Null or empty text is passed on unchanged.
				if (text != null && text.length() > 0) {
					text = MessageFormat.format("-- Start ({0} {1})\n{2}\n-- Ende ({3} Uhr)\n\n", remoteUser.getVorname(), remoteUser.getNachname(),
							text, LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm:ss")));
				}
				PhoneActivityFrame.createActivityFrame(objects.customer, objects.customerUser, objects.queue, objects.timeEllapsed, text);
			}
		});
		
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		panel.getButtonPanelContainer().add(buttonPanel, BorderLayout.CENTER);
		panel.getButtonPanelContainer().setVisible(true);
		panel.getHeaderTitle().setText("Activity \u00dcbergabe");
		panel.getMainIcon().setIcon(IconUtils.loadIcon("/icons/48x48/status/dialog-information.png"));

		// Wrapping the text in html tags makes the JLabel render the br and b markup in the
		// message.
		panel.getMainPanel().add(new JLabel("<html><body>" + message + "</body></html>"));

		frame.setTitle("Activity-\u00dcbergabe");
		frame.setContentPane(panel);
		frame.pack();
		// Being always on top keeps the handover dialog visible above other windows until it is
		// confirmed.
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
		return response;
	}
	
	/**
	 * Verarbeitet eine generische Nachricht, welche vom Server an den Client geschickt wurde
	 * @param request Request
	 */
	private HelpdeskMessages.GenericJSONMessageResponse sendGenericJSONMessage(HelpdeskMessages.GenericJSONMessageRequest request) {
		JSONObject message = new JSONObject(request.getMessage());
		// org.json's getString throws JSONException when the "target" key is missing.
		String target = message.getString("target");
		HelpdeskMessages.GenericJSONMessageResponse.Builder responseBuilder = HelpdeskMessages.GenericJSONMessageResponse.newBuilder();
		if (target != null) {
			JSONObject response = serverConnection.genericMessageReceived(target, message);
			// When the receiver returns null, no message is set, so the server gets a response
			// with the protobuf default for that field.
			if (response != null) {
				responseBuilder.setMessage(response.toString());
			}
		}
		return responseBuilder.build();
	}

}
