<%@ page contentType="text/html; charset=UTF-8" import="com.minovan.msspsdk.asyncServerServer.Main, com.minovan.msspsdk.asyncServerServer.MessageStorageObject" %>
<%!
    private static String show(Object value) {
        return value == null ? "" : String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;");
    }
%>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>Results</title></head>
<body>
<h1>Results</h1>
<p><a href="index.html">New signing</a></p>
<%
    for (Object id : Main.getInstance().getResults().toArray()) {
        MessageStorageObject messages = Main.getInstance().getMessages((String) id);
        if (messages == null)
            continue;
%>
<h2><%= show(id) %></h2>
<h3>Signature request</h3><pre><%= show(messages.getSigRequest()) %></pre>
<h3>Signature response</h3><pre><%= show(messages.getSigResp()) %></pre>
<h3>Status response</h3><pre><%= show(messages.getStatusResp()) %></pre>
<h3>Receipt request</h3><pre><%= show(messages.getReceiptReq()) %></pre>
<h3>Receipt response</h3><pre><%= show(messages.getReceiptResp()) %></pre>
<h3>Properties</h3><pre><%= show(messages.getProperties()) %></pre>
<h3>Fault</h3><pre><%= show(messages.getAxisFault()) %></pre>
<form method="post" action="SendReceiptServlet">
  <input type="hidden" name="apTrxId" value="<%= show(id).replace("\"", "&quot;") %>">
  Receipt message <input name="receiptMsg" value="Thanks">
  <input type="submit" value="Send receipt">
</form>
<% } %>
</body>
</html>
