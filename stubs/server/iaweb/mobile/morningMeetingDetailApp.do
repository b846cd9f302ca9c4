<!DOCTYPE html>
<html lang="zh-CN">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>晨会详情</title>
</head>
<body>
<h1 id="title">晨会详情</h1>
<p id="author"></p>
<p id="content"></p>
<audio id="audio" controls hidden></audio>
<script>
// An H5 page of the app: the morning meeting detail (MorningMeetingDetailFrag) opened as
// morningMeetingDetailApp.do?params={token, id, deviceType}. It reads the meetings of the API
// server beside it (meeting/getMeetingList, all of them) and shows the one of that id.
(function () {
  var query = new URLSearchParams(location.search);
  var p = JSON.parse(query.get('params') || '{}');
  fetch('/InvestmentAssistant/meeting/getMeetingList.do', {
    method: 'POST',
    headers: { 'Content-Type': 'application/x-www-form-urlencoded', 'zip': '0' },
    body: 'params=' + encodeURIComponent(JSON.stringify({ token: p.token, currentPage: 0, showNum: 0 }))
  }).then(function (r) { return r.json(); }).then(function (res) {
    var m = (res.data || []).filter(function (x) { return String(x.id) === String(p.id); })[0];
    if (res.code !== 1008 || !m) {
      document.getElementById('content').textContent = res.code !== 1008 ? res.message : '晨会不存在';
      return;
    }
    document.title = m.title;
    document.getElementById('title').textContent = m.title;
    document.getElementById('author').textContent = (m.orgName || '') + ' ' + (m.authorName || '') + ' ' + (m.createTime || '');
    document.getElementById('content').textContent = m.content || '';
    if (m.audioUrl) {
      var audio = document.getElementById('audio');
      audio.src = m.audioUrl;
      audio.hidden = false;
    }
  });
})();
</script>
</body>
</html>
