<!DOCTYPE html>
<html lang="zh-CN">
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<title>服务评价</title>
</head>
<body>
<h1 id="title">服务评价</h1>
<p id="content"></p>
<p>评分 <select id="score"><option>5</option><option>4</option><option>3</option><option>2</option><option>1</option></select>
<label><input type="checkbox" id="anonymous">匿名</label></p>
<textarea id="comment" rows="4" placeholder="请输入您的评价"></textarea>
<p><button id="submit">提交评价</button> <span id="tip"></span></p>
<ul id="list"></ul>
<script>
// An H5 page of the app: the service evaluation page (ServiceEvaluateFragment) opened as
// serviceEvaluationApp.do?params={serviceId, pointId, pointGroupId, dataType, dataId, title}.
// It takes the user's token from the app's JavaScript interface "hdAndroid" (getUserToken), shows
// the service and its evaluations (service/getCommentList, type 8) and saves the user's score and
// words (service/saveComment), as the app's own evaluation dialog does.
(function () {
  var app = window.hdAndroid;
  var query = new URLSearchParams(location.search);
  var p = JSON.parse(query.get('params') || '{}');
  var token = app ? app.getUserToken() : query.get('token');
  var id = p.serviceId || p.dataId || p.pointId;
  function post(path, params, done) {
    params.token = token;
    fetch('/InvestmentAssistant/' + path + '.do', {
      method: 'POST',
      headers: { 'Content-Type': 'application/x-www-form-urlencoded', 'zip': '0' },
      body: 'params=' + encodeURIComponent(JSON.stringify(params))
    }).then(function (r) { return r.json(); }).then(done);
  }
  function load() {
    post('service/getCommentList', { type: 8, id: id, currentPage: 0, showNum: 20 }, function (res) {
      if (res.code !== 1008) {
        document.getElementById('tip').textContent = res.message;
        return;
      }
      var s = res.object || {};
      document.getElementById('title').textContent = p.title || s.title || '服务评价';
      document.getElementById('content').textContent = s.content || '';
      var list = document.getElementById('list');
      list.innerHTML = '';
      (res.data || []).forEach(function (c) {
        var li = document.createElement('li');
        li.textContent = c.authorName + '（' + c.score + '分）：' + c.content;
        list.appendChild(li);
      });
    });
  }
  document.getElementById('submit').onclick = function () {
    post('service/saveComment', {
      type: 8, id: id, content: document.getElementById('comment').value,
      score: Number(document.getElementById('score').value),
      anonymous: document.getElementById('anonymous').checked ? 1 : 0
    }, function (res) {
      document.getElementById('tip').textContent = res.code === 1008 ? '评价成功' : res.message;
      load();
    });
  };
  load();
})();
</script>
</body>
</html>
